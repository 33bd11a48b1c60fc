package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.ixlelin.ixlelin.ClickableRecyclerView;

import net.ixlelin.ixlelin.R;

/**
 * Holds typed references to the views of the item editor layout, R.layout.activity_editor, resolved once by bind.
 * Every field is non-null once an instance exists, because the only constructor is private and
 * bind throws before building one if any lookup fails. The root LinearLayout is held twice, as
 * rootView and as bottomContainer.
 */
public final class ListScreenBinding {
    private final LinearLayout rootView;

    public final LinearLayout headerContainer;

    public final LinearLayout searchContainer;

    public final LinearLayout sortContainer;

    public final LinearLayout filterContainer;

    public final LinearLayout dueDateContainer;

    public final LinearLayout reminderContainer;

    public final LinearLayout repeatContainer;

    public final LinearLayout tagContainer;

    public final LinearLayout projectContainer;

    public final LinearLayout priorityContainer;

    public final LinearLayout locationContainer;

    public final LinearLayout notesContainer;

    public final LinearLayout attachmentContainer;

    public final LinearLayout checklistContainer;

    public final LinearLayout timeContainer;

    public final LinearLayout durationContainer;

    public final LinearLayout recurrenceContainer;

    public final LinearLayout subtaskContainer;

    public final TextView titleText;

    public final CheckBox completedCheckBox;

    public final TextView summaryText;

    public final FrameLayout frameContainer;

    public final TextView dueText;

    public final LinearLayout bottomContainer;

    public final TextView statusText;

    public final TextView hintText;

    public final FloatingActionButton addButton;

    public final LinearLayout emptyContainer;

    public final TextView emptyText;

    public final TextView subtitleText;

    public final EditText searchEdit;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView detailText;

    public final TextView footerText;

    public final ScrollView scrollView;

    public final TextView messageText;

    public final ClickableRecyclerView recyclerView;

    public final TextView countText;

    public final TextView dateText;

    public final EditText noteEdit;

    public final Toolbar toolbar;

    /**
     * Called only from bind, with every view already checked for null. Arguments follow field
     * order, so adding a view needs a matching field, parameter and argument in bind.
     */
    private ListScreenBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout headerContainer,
            @NonNull LinearLayout searchContainer,
            @NonNull LinearLayout sortContainer,
            @NonNull LinearLayout filterContainer,
            @NonNull LinearLayout dueDateContainer,
            @NonNull LinearLayout reminderContainer,
            @NonNull LinearLayout repeatContainer,
            @NonNull LinearLayout tagContainer,
            @NonNull LinearLayout projectContainer,
            @NonNull LinearLayout priorityContainer,
            @NonNull LinearLayout locationContainer,
            @NonNull LinearLayout notesContainer,
            @NonNull LinearLayout attachmentContainer,
            @NonNull LinearLayout checklistContainer,
            @NonNull LinearLayout timeContainer,
            @NonNull LinearLayout durationContainer,
            @NonNull LinearLayout recurrenceContainer,
            @NonNull LinearLayout subtaskContainer,
            @NonNull TextView titleText,
            @NonNull CheckBox completedCheckBox,
            @NonNull TextView summaryText,
            @NonNull FrameLayout frameContainer,
            @NonNull TextView dueText,
            @NonNull LinearLayout bottomContainer,
            @NonNull TextView statusText,
            @NonNull TextView hintText,
            @NonNull FloatingActionButton addButton,
            @NonNull LinearLayout emptyContainer,
            @NonNull TextView emptyText,
            @NonNull TextView subtitleText,
            @NonNull EditText searchEdit,
            @NonNull TextView labelText,
            @NonNull TextView valueText,
            @NonNull TextView detailText,
            @NonNull TextView footerText,
            @NonNull ScrollView scrollView,
            @NonNull TextView messageText,
            @NonNull ClickableRecyclerView recyclerView,
            @NonNull TextView countText,
            @NonNull TextView dateText,
            @NonNull EditText noteEdit,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.searchContainer = searchContainer;
        this.sortContainer = sortContainer;
        this.filterContainer = filterContainer;
        this.dueDateContainer = dueDateContainer;
        this.reminderContainer = reminderContainer;
        this.repeatContainer = repeatContainer;
        this.tagContainer = tagContainer;
        this.projectContainer = projectContainer;
        this.priorityContainer = priorityContainer;
        this.locationContainer = locationContainer;
        this.notesContainer = notesContainer;
        this.attachmentContainer = attachmentContainer;
        this.checklistContainer = checklistContainer;
        this.timeContainer = timeContainer;
        this.durationContainer = durationContainer;
        this.recurrenceContainer = recurrenceContainer;
        this.subtaskContainer = subtaskContainer;
        this.titleText = titleText;
        this.completedCheckBox = completedCheckBox;
        this.summaryText = summaryText;
        this.frameContainer = frameContainer;
        this.dueText = dueText;
        this.bottomContainer = bottomContainer;
        this.statusText = statusText;
        this.hintText = hintText;
        this.addButton = addButton;
        this.emptyContainer = emptyContainer;
        this.emptyText = emptyText;
        this.subtitleText = subtitleText;
        this.searchEdit = searchEdit;
        this.labelText = labelText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.messageText = messageText;
        this.recyclerView = recyclerView;
        this.countText = countText;
        this.dateText = dateText;
        this.noteEdit = noteEdit;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same LinearLayout object as bottomContainer.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root; with true, inflate would
        // return parent instead. A non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_editor, parent, false);
        // Attaching after inflation means bind gets the same root whichever way attachToParent is
        // set.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an already inflated view tree. rootView must be a LinearLayout, or the casts below
     * throw ClassCastException. Every required id must exist among its descendants.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is not found.
        int id;
        // Ids are checked in this order, and only the first missing one is reported; views after
        // it are not looked up. findChildViewById is generic, so a view found under an id but of
        // another type fails with ClassCastException at the assignment, not with the message
        // below.
        missingId: {
            id = R.id.button_contact;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.button_due_date;
            LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.button_energy;
            LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
            if (sortContainer == null) {
                break missingId;
            }

            id = R.id.button_list;
            LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingId;
            }

            id = R.id.button_parent;
            LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dueDateContainer == null) {
                break missingId;
            }

            id = R.id.button_project_type;
            LinearLayout reminderContainer = ViewBindings.findChildViewById(rootView, id);
            if (reminderContainer == null) {
                break missingId;
            }

            id = R.id.button_reminder;
            LinearLayout repeatContainer = ViewBindings.findChildViewById(rootView, id);
            if (repeatContainer == null) {
                break missingId;
            }

            id = R.id.button_repeat;
            LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }

            id = R.id.button_start_date;
            LinearLayout projectContainer = ViewBindings.findChildViewById(rootView, id);
            if (projectContainer == null) {
                break missingId;
            }

            id = R.id.button_tags;
            LinearLayout priorityContainer = ViewBindings.findChildViewById(rootView, id);
            if (priorityContainer == null) {
                break missingId;
            }

            id = R.id.button_time_estimate;
            LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
            if (locationContainer == null) {
                break missingId;
            }

            id = R.id.info_row;
            LinearLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
            if (notesContainer == null) {
                break missingId;
            }

            id = R.id.list_inbox;
            LinearLayout attachmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (attachmentContainer == null) {
                break missingId;
            }

            id = R.id.list_next;
            LinearLayout checklistContainer = ViewBindings.findChildViewById(rootView, id);
            if (checklistContainer == null) {
                break missingId;
            }

            id = R.id.list_notebooks;
            LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeContainer == null) {
                break missingId;
            }

            id = R.id.list_projects;
            LinearLayout durationContainer = ViewBindings.findChildViewById(rootView, id);
            if (durationContainer == null) {
                break missingId;
            }

            id = R.id.list_scheduled;
            LinearLayout recurrenceContainer = ViewBindings.findChildViewById(rootView, id);
            if (recurrenceContainer == null) {
                break missingId;
            }

            id = R.id.list_someday;
            LinearLayout subtaskContainer = ViewBindings.findChildViewById(rootView, id);
            if (subtaskContainer == null) {
                break missingId;
            }

            id = R.id.contact_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.complete_checkbox;
            CheckBox completedCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (completedCheckBox == null) {
                break missingId;
            }

            id = R.id.due_date_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // The FrameLayout field is resolved through R.id.button_notification; the id, not the
            // field name, decides which view is bound.
            id = R.id.button_notification;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.energy_text;
            TextView dueText = ViewBindings.findChildViewById(rootView, id);
            if (dueText == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView, so the root is taken by cast rather
            // than looked up, and no id is checked for it.
            LinearLayout bottomContainer = (LinearLayout) rootView;

            id = R.id.item_date_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.item_parent_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.fab_save;
            FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.list_waiting;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.item_type;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.list_name;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.note_input;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.parent_name;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.project_type_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.reminder_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.schedule_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.start_date_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tag_list;
            ClickableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tags_empty;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.time_estimate_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.title_input;
            EditText noteEdit = ViewBindings.findChildViewById(rootView, id);
            if (noteEdit == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView is cast again here; both casts must match the root element of the layout.
            return new ListScreenBinding((LinearLayout) rootView, headerContainer, searchContainer, sortContainer,
                    filterContainer, dueDateContainer, reminderContainer, repeatContainer, tagContainer,
                    projectContainer, priorityContainer, locationContainer, notesContainer, attachmentContainer,
                    checklistContainer, timeContainer, durationContainer, recurrenceContainer, subtaskContainer,
                    titleText, completedCheckBox, summaryText, frameContainer, dueText, bottomContainer, statusText,
                    hintText, addButton, emptyContainer, emptyText, subtitleText, searchEdit, labelText, valueText,
                    detailText, footerText, scrollView, messageText, recyclerView, countText, dateText, noteEdit,
                    toolbar);
        }
        // Reached only through a break, so id holds the first missing view's id. getResourceName
        // throws Resources.NotFoundException if that id has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view surfaces to callers as a NullPointerException carrying the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
