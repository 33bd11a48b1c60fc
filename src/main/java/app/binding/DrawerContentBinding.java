/*
 * Binds the drawer content layout: bind looks up each required child view under a root view, wraps
 * the filter and radio-edit sections in their own bindings, and returns an object holding them all
 * as final fields. Lookups run in a fixed order and stop at the first absent view, so the
 * exception names only that view. The root view must itself be a LinearLayout, since it is cast
 * before it reaches the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.ixlelin.ixlelin.MySwipeRefreshLayout;

import app.reminders.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class DrawerContentBinding {
    private final LinearLayout rootView;

    public final LinearLayout placeholder;

    public final TextView placeholderText;

    public final FilterSectionBinding filterSection;

    public final RecyclerView recyclerView;

    public final RadioEditBinding radioEditSection;

    public final MySwipeRefreshLayout swipeRefresh;

    private DrawerContentBinding(LinearLayout rootView, LinearLayout placeholder, TextView placeholderText,
        FilterSectionBinding filterSection, RecyclerView recyclerView,
        RadioEditBinding radioEditSection, MySwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.placeholder = placeholder;
        this.placeholderText = placeholderText;
        this.filterSection = filterSection;
        this.recyclerView = recyclerView;
        this.radioEditSection = radioEditSection;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Precondition: rootView is the layout's root and a LinearLayout; otherwise the cast in the
     * return statement throws ClassCastException.
     */
    public static DrawerContentBinding bind(View rootView) {
        // Every lookup stores its id so a missing view can be named in the exception.
        int id;
        // Each break skips the return and falls through to the throw after the block, with id
        // still holding the id whose lookup failed.
        missingId: {
            id = ViewIds.listLinearLayoutId;
            LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = ViewIds.listTextViewId;
            TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
            if (placeholderText == null) {
                break missingId;
            }

            id = ViewIds.filterSectionId;
            View filterSection = ViewBindings.findChildViewById(rootView, id);
            if (filterSection == null) {
                break missingId;
            }
            // The section is bound at once, so anything FilterSectionBinding.bind throws
            // propagates before the later lookups run.
            FilterSectionBinding filterSectionBinding = FilterSectionBinding.bind(filterSection);

            id = ViewIds.recyclerViewId;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.radioEditSectionId;
            View radioEditSection = ViewBindings.findChildViewById(rootView, id);
            if (radioEditSection == null) {
                break missingId;
            }
            RadioEditBinding radioEditBinding = RadioEditBinding.bind(radioEditSection);

            id = ViewIds.swipeRefreshId;
            MySwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new DrawerContentBinding((LinearLayout) rootView, placeholder, placeholderText,
                filterSectionBinding, recyclerView, radioEditBinding, swipeRefresh);
        }
        // getResourceName turns the numeric id into its resource name for the message; this code
        // runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
