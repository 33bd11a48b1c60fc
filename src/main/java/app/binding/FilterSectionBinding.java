package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import net.ixlelin.ixlelin.filter_section.FilterButton;

import app.reminders.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the filter section, whose root must be a LinearLayout. The header is wrapped in
 * ViewRootBinding, which binds none of its children.
 */
public final class FilterSectionBinding {
    private final LinearLayout rootView;

    public final ViewRootBinding header;

    public final FilterButton filterButton;

    public final FilterButton filterButton2;

    public final TextView textView;

    public final FlexboxLayout flexbox;

    public final FilterButton filterButton3;

    private FilterSectionBinding(LinearLayout rootView, ViewRootBinding header,
        FilterButton filterButton, FilterButton filterButton2, TextView textView,
        FlexboxLayout flexbox, FilterButton filterButton3) {
        this.rootView = rootView;
        this.header = header;
        this.filterButton = filterButton;
        this.filterButton2 = filterButton2;
        this.textView = textView;
        this.flexbox = flexbox;
        this.filterButton3 = filterButton3;
    }

    public static FilterSectionBinding bind(View rootView) {
        // Every lookup stores its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // RadioEditBinding uses the same headerId; each section passes its own root, so the
            // two headers are bound separately.
            id = ViewIds.headerId;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Cannot throw here: header was just checked for null, the only case
            // ViewRootBinding.bind rejects.
            ViewRootBinding headerBinding = ViewRootBinding.bind(header);

            id = ViewIds.filterButtonId;
            FilterButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = ViewIds.filterButton2Id;
            FilterButton filterButton2 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton2 == null) {
                break missingId;
            }

            id = ViewIds.filterTextViewId;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.flexboxId;
            FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
            if (flexbox == null) {
                break missingId;
            }

            id = ViewIds.filterButton3Id;
            FilterButton filterButton3 = ViewBindings.findChildViewById(rootView, id);
            if (filterButton3 == null) {
                break missingId;
            }

            // The cast happens after all lookups, so a missing view is reported before a wrong
            // root type.
            return new FilterSectionBinding((LinearLayout) rootView, headerBinding, filterButton,
                filterButton2, textView, flexbox, filterButton3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
