/*
 * Binds a search bar layout to typed fields. inflate builds the tree from LayoutIds.searchBar and
 * hands the root to bind. bind finds the icon container, the icon and the text input by id, and
 * casts the root to ConstraintLayout, which serves as both the private root and the public
 * barContainer. A missing view makes bind throw NullPointerException naming the first id not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.reminders.LayoutIds;
import app.reminders.ViewIds;

public final class SearchBarBinding {
    /**
     * Same object as barContainer, since bind fills both from the one cast root.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout iconContainer;

    @NonNull
    public final ConstraintLayout barContainer;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final EditText searchEdit;

    private SearchBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout iconContainer,
            @NonNull ConstraintLayout barContainer,
            @NonNull AppCompatImageView searchIcon,
            @NonNull EditText searchEdit) {
        this.rootView = rootView;
        this.iconContainer = iconContainer;
        this.barContainer = barContainer;
        this.searchIcon = searchIcon;
        this.searchEdit = searchEdit;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.searchBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is not found.
        int id;
        missingId: {
            id = ViewIds.iconContainer;
            RelativeLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            // Cast between lookups: a root of another class throws ClassCastException here, but
            // only after iconContainer was found.
            ConstraintLayout barContainer = (ConstraintLayout) rootView;

            id = ViewIds.searchIcon;
            AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            // The searchEdit field is filled from ViewIds.searchInput; the id, not the field name,
            // picks the view.
            id = ViewIds.searchInput;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            return new SearchBarBinding((ConstraintLayout) rootView, iconContainer, barContainer, searchIcon, searchEdit);
        }
        // Reached only through a break; for example, if the container exists but the icon does
        // not, id is ViewIds.searchIcon and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
