/*
 * Wraps an already inflated filter-section view and holds its header, three FilterButtons, a
 * clear-filter TextView and a FlexboxLayout as final fields. bind looks up each child by its
 * ViewIds id in a fixed order. It stops at the first id that finds nothing and reports it as a
 * NullPointerException naming that id; otherwise it builds the binding in one constructor call.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import net.ixlelin.ixlelin.filter_section.FilterButton;

import app.reminders.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, which checks each view before the constructor runs, so every
 * public field of an instance is non-null.
 */
public final class FilterSectionBinding {
    private final LinearLayout rootView;

    /**
     * Wraps the header child in a ViewRootBinding; the header is found and bound before any other
     * lookup runs.
     */
    public final ViewRootBinding header;

    public final FilterButton priorityFilter;

    public final FilterButton durationFilter;

    public final TextView clearFilter;

    public final FlexboxLayout tagContainer;

    public final FilterButton dueDateFilter;

    private FilterSectionBinding(LinearLayout rootView, ViewRootBinding header,
        FilterButton priorityFilter, FilterButton durationFilter, TextView clearFilter,
        FlexboxLayout tagContainer, FilterButton dueDateFilter) {
        this.rootView = rootView;
        this.header = header;
        this.priorityFilter = priorityFilter;
        this.durationFilter = durationFilter;
        this.clearFilter = clearFilter;
        this.tagContainer = tagContainer;
        this.dueDateFilter = dueDateFilter;
    }

    /**
     * The root must be a LinearLayout, or the cast before construction throws ClassCastException.
     * Each found view is cast to its field's type on assignment, so a view of another class under
     * one of these ids throws ClassCastException rather than the missing-view exception.
     */
    public static FilterSectionBinding bind(View rootView) {
        // Every lookup stores its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.headerId;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // header was checked non-null just above, so ViewRootBinding.bind only wraps it here.
            ViewRootBinding headerBinding = ViewRootBinding.bind(header);

            id = ViewIds.filterButtonId;
            FilterButton priorityFilter = ViewBindings.findChildViewById(rootView, id);
            if (priorityFilter == null) {
                break missingId;
            }

            id = ViewIds.filterButton2Id;
            FilterButton durationFilter = ViewBindings.findChildViewById(rootView, id);
            if (durationFilter == null) {
                break missingId;
            }

            id = ViewIds.filterTextViewId;
            TextView clearFilter = ViewBindings.findChildViewById(rootView, id);
            if (clearFilter == null) {
                break missingId;
            }

            id = ViewIds.flexboxId;
            FlexboxLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            id = ViewIds.filterButton3Id;
            FilterButton dueDateFilter = ViewBindings.findChildViewById(rootView, id);
            if (dueDateFilter == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views.
            return new FilterSectionBinding((LinearLayout) rootView, headerBinding, priorityFilter,
                durationFilter, clearFilter, tagContainer, dueDateFilter);
        }
        // id still holds the first lookup that failed, and getResourceName gives its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
