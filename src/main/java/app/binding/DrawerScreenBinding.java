/*
 * Binds the views of a drawer screen to typed final fields. inflate builds the tree from
 * LayoutIds.drawerScreen and passes its root to bind. bind looks up each required child by id,
 * uses the root itself as the DrawerLayout, and hands the drawer-content child to its own
 * DrawerContentBinding. It returns a fully filled instance or throws NullPointerException naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.reminders.LayoutIds;
import app.reminders.ViewIds;

public final class DrawerScreenBinding {
    /**
     * Same object as drawerLayout, since bind fills both from the one root it is given.
     */
    private final DrawerLayout rootView;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final DrawerContentBinding contentBinding;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FloatingActionButton fabButton;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final Toolbar toolbar;

    private DrawerScreenBinding(
            @NonNull DrawerLayout rootView,
            @NonNull LinearLayout mainContainer,
            @NonNull DrawerContentBinding contentBinding,
            @NonNull DrawerLayout drawerLayout,
            @NonNull FloatingActionButton fabButton,
            @NonNull NavigationView navigationView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.contentBinding = contentBinding;
        this.drawerLayout = drawerLayout;
        this.fabButton = fabButton;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
    }

    @NonNull
    public DrawerLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root LayoutParams
        // suited to parent, while attaching is left to the next step; attachToParent true needs a
        // non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.drawerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is not found.
        int id;
        // Example: if mainContainer is found but nothing has ViewIds.drawerContent, the break
        // leaves id at ViewIds.drawerContent and the exception names that resource.
        missingId: {
            // mainContainer is resolved through ViewIds.mainContainer; the id decides which view is
            // bound.
            id = ViewIds.mainContainer;
            // findChildViewById searches the root's descendants and returns null when none has the
            // id; its generic result means a view of another class under this id throws
            // ClassCastException here instead of the missing-view exception.
            LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = ViewIds.drawerContent;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // Anything DrawerContentBinding.bind throws leaves this method directly, not through
            // the missing-id path below.
            DrawerContentBinding contentBinding = DrawerContentBinding.bind(contentView);

            // The root is cast, not looked up, so a root that is not a DrawerLayout throws
            // ClassCastException here, after the first two lookups succeed.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = ViewIds.addButton;
            FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
            if (fabButton == null) {
                break missingId;
            }

            id = ViewIds.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new DrawerScreenBinding((DrawerLayout) rootView, mainContainer, contentBinding, drawerLayout,
                    fabButton, navigationView, toolbar);
        }
        // Reached only through a break; getResourceName turns the failed numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
