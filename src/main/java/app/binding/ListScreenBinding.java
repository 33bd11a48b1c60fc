/*
 * inflate builds the editor layout and gives its root to bind, which resolves forty-one child
 * views by id, one at a time in a fixed order, and also casts the root to fill rootLayout. The
 * first failed lookup ends the sequence, so only one missing id is ever reported per call, even
 * when several are absent. Callers get either a binding with every field set or a
 * NullPointerException; there is no partial result.
 */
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
 * rootView and as rootLayout.
 */
public final class ListScreenBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that class; a layout with a root of
     * another class cannot produce a binding.
     */
    private final LinearLayout rootView;

    public final LinearLayout buttonContact;

    public final LinearLayout buttonDueDate;

    public final LinearLayout buttonEnergy;

    public final LinearLayout buttonList;

    public final LinearLayout buttonParent;

    public final LinearLayout buttonProjectType;

    public final LinearLayout buttonReminder;

    public final LinearLayout buttonRepeat;

    public final LinearLayout buttonStartDate;

    public final LinearLayout buttonTags;

    public final LinearLayout buttonTimeEstimate;

    public final LinearLayout infoRow;

    public final LinearLayout listInbox;

    public final LinearLayout listNext;

    public final LinearLayout listNotebooks;

    public final LinearLayout listProjects;

    public final LinearLayout listScheduled;

    public final LinearLayout listSomeday;

    public final TextView contactText;

    /**
     * Bound from R.id.complete_checkbox, so the field name differs from the id; search bind, not
     * the layout, to see which view it holds.
     */
    public final CheckBox completedCheckBox;

    public final TextView dueDateText;

    /**
     * A FrameLayout, while every other button field is a LinearLayout; code that handles the
     * button fields alike must not assume one class.
     */
    public final FrameLayout buttonNotification;

    public final TextView energyText;

    /**
     * Not found by id: bind fills it with the cast root, so it is never a child of the layout.
     */
    public final LinearLayout rootLayout;

    public final TextView itemDateText;

    public final TextView itemParentText;

    public final FloatingActionButton fabSave;

    public final LinearLayout listWaiting;

    public final TextView itemType;

    public final TextView listName;

    public final EditText noteInput;

    public final TextView parentName;

    public final TextView projectTypeText;

    public final TextView reminderText;

    public final TextView scheduleText;

    /**
     * Bound from R.id.content_layout; the id, not this name, decides which view it holds, and
     * renaming either side means updating bind.
     */
    public final ScrollView scrollView;

    public final TextView startDateText;

    /**
     * Bound from R.id.tag_list and typed as ClickableRecyclerView, so the view under that id must
     * be that class or a subclass or bind throws ClassCastException.
     */
    public final ClickableRecyclerView recyclerView;

    public final TextView tagsEmpty;

    public final TextView timeEstimateText;

    public final EditText titleInput;

    /**
     * The androidx Toolbar, so the view under R.id.toolbar must be that class; a platform
     * android.widget.Toolbar there would fail bind with ClassCastException.
     */
    public final Toolbar toolbar;

    /**
     * Parameters are positional and many share a type, so two LinearLayouts or TextViews passed in
     * swapped order still compile and silently bind the wrong views; this list, the assignments
     * below and the call at the end of bind must stay in the same order.
     */
    private ListScreenBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout buttonContact,
            @NonNull LinearLayout buttonDueDate,
            @NonNull LinearLayout buttonEnergy,
            @NonNull LinearLayout buttonList,
            @NonNull LinearLayout buttonParent,
            @NonNull LinearLayout buttonProjectType,
            @NonNull LinearLayout buttonReminder,
            @NonNull LinearLayout buttonRepeat,
            @NonNull LinearLayout buttonStartDate,
            @NonNull LinearLayout buttonTags,
            @NonNull LinearLayout buttonTimeEstimate,
            @NonNull LinearLayout infoRow,
            @NonNull LinearLayout listInbox,
            @NonNull LinearLayout listNext,
            @NonNull LinearLayout listNotebooks,
            @NonNull LinearLayout listProjects,
            @NonNull LinearLayout listScheduled,
            @NonNull LinearLayout listSomeday,
            @NonNull TextView contactText,
            @NonNull CheckBox completedCheckBox,
            @NonNull TextView dueDateText,
            @NonNull FrameLayout buttonNotification,
            @NonNull TextView energyText,
            @NonNull LinearLayout rootLayout,
            @NonNull TextView itemDateText,
            @NonNull TextView itemParentText,
            @NonNull FloatingActionButton fabSave,
            @NonNull LinearLayout listWaiting,
            @NonNull TextView itemType,
            @NonNull TextView listName,
            @NonNull EditText noteInput,
            @NonNull TextView parentName,
            @NonNull TextView projectTypeText,
            @NonNull TextView reminderText,
            @NonNull TextView scheduleText,
            @NonNull ScrollView scrollView,
            @NonNull TextView startDateText,
            @NonNull ClickableRecyclerView recyclerView,
            @NonNull TextView tagsEmpty,
            @NonNull TextView timeEstimateText,
            @NonNull EditText titleInput,
            @NonNull Toolbar toolbar) {
        // Only stores the values; no null checks are needed here because bind breaks out on every
        // null before calling this.
        this.rootView = rootView;
        this.buttonContact = buttonContact;
        this.buttonDueDate = buttonDueDate;
        this.buttonEnergy = buttonEnergy;
        this.buttonList = buttonList;
        this.buttonParent = buttonParent;
        this.buttonProjectType = buttonProjectType;
        this.buttonReminder = buttonReminder;
        this.buttonRepeat = buttonRepeat;
        this.buttonStartDate = buttonStartDate;
        this.buttonTags = buttonTags;
        this.buttonTimeEstimate = buttonTimeEstimate;
        this.infoRow = infoRow;
        this.listInbox = listInbox;
        this.listNext = listNext;
        this.listNotebooks = listNotebooks;
        this.listProjects = listProjects;
        this.listScheduled = listScheduled;
        this.listSomeday = listSomeday;
        this.contactText = contactText;
        this.completedCheckBox = completedCheckBox;
        this.dueDateText = dueDateText;
        this.buttonNotification = buttonNotification;
        this.energyText = energyText;
        this.rootLayout = rootLayout;
        this.itemDateText = itemDateText;
        this.itemParentText = itemParentText;
        this.fabSave = fabSave;
        this.listWaiting = listWaiting;
        this.itemType = itemType;
        this.listName = listName;
        this.noteInput = noteInput;
        this.parentName = parentName;
        this.projectTypeText = projectTypeText;
        this.reminderText = reminderText;
        this.scheduleText = scheduleText;
        this.scrollView = scrollView;
        this.startDateText = startDateText;
        this.recyclerView = recyclerView;
        this.tagsEmpty = tagsEmpty;
        this.timeEstimateText = timeEstimateText;
        this.titleInput = titleInput;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same LinearLayout object as rootLayout.
     */
    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for it, and attaching
        // happens next by hand; attachToParent true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.activity_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when a view is missing the exception comes after the root is
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is not found.
        int id;
        // Example: if both button_contact and toolbar are missing, the first check breaks and the
        // message names only button_contact; toolbar is reported only once every earlier view is
        // present.
        missingId: {
            id = R.id.button_contact;
            // findChildViewById searches the root's descendants and returns null when none has the
            // id; its generic result means a view of the wrong class throws ClassCastException at
            // this assignment instead of reaching the break.
            LinearLayout buttonContact = ViewBindings.findChildViewById(rootView, id);
            if (buttonContact == null) {
                break missingId;
            }

            id = R.id.button_due_date;
            LinearLayout buttonDueDate = ViewBindings.findChildViewById(rootView, id);
            if (buttonDueDate == null) {
                break missingId;
            }

            id = R.id.button_energy;
            LinearLayout buttonEnergy = ViewBindings.findChildViewById(rootView, id);
            if (buttonEnergy == null) {
                break missingId;
            }

            id = R.id.button_list;
            LinearLayout buttonList = ViewBindings.findChildViewById(rootView, id);
            if (buttonList == null) {
                break missingId;
            }

            id = R.id.button_parent;
            LinearLayout buttonParent = ViewBindings.findChildViewById(rootView, id);
            if (buttonParent == null) {
                break missingId;
            }

            id = R.id.button_project_type;
            LinearLayout buttonProjectType = ViewBindings.findChildViewById(rootView, id);
            if (buttonProjectType == null) {
                break missingId;
            }

            id = R.id.button_reminder;
            LinearLayout buttonReminder = ViewBindings.findChildViewById(rootView, id);
            if (buttonReminder == null) {
                break missingId;
            }

            id = R.id.button_repeat;
            LinearLayout buttonRepeat = ViewBindings.findChildViewById(rootView, id);
            if (buttonRepeat == null) {
                break missingId;
            }

            id = R.id.button_start_date;
            LinearLayout buttonStartDate = ViewBindings.findChildViewById(rootView, id);
            if (buttonStartDate == null) {
                break missingId;
            }

            id = R.id.button_tags;
            LinearLayout buttonTags = ViewBindings.findChildViewById(rootView, id);
            if (buttonTags == null) {
                break missingId;
            }

            id = R.id.button_time_estimate;
            LinearLayout buttonTimeEstimate = ViewBindings.findChildViewById(rootView, id);
            if (buttonTimeEstimate == null) {
                break missingId;
            }

            id = R.id.info_row;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = R.id.list_inbox;
            LinearLayout listInbox = ViewBindings.findChildViewById(rootView, id);
            if (listInbox == null) {
                break missingId;
            }

            id = R.id.list_next;
            LinearLayout listNext = ViewBindings.findChildViewById(rootView, id);
            if (listNext == null) {
                break missingId;
            }

            id = R.id.list_notebooks;
            LinearLayout listNotebooks = ViewBindings.findChildViewById(rootView, id);
            if (listNotebooks == null) {
                break missingId;
            }

            id = R.id.list_projects;
            LinearLayout listProjects = ViewBindings.findChildViewById(rootView, id);
            if (listProjects == null) {
                break missingId;
            }

            id = R.id.list_scheduled;
            LinearLayout listScheduled = ViewBindings.findChildViewById(rootView, id);
            if (listScheduled == null) {
                break missingId;
            }

            id = R.id.list_someday;
            LinearLayout listSomeday = ViewBindings.findChildViewById(rootView, id);
            if (listSomeday == null) {
                break missingId;
            }

            id = R.id.contact_text;
            TextView contactText = ViewBindings.findChildViewById(rootView, id);
            if (contactText == null) {
                break missingId;
            }

            id = R.id.complete_checkbox;
            CheckBox completedCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (completedCheckBox == null) {
                break missingId;
            }

            id = R.id.due_date_text;
            TextView dueDateText = ViewBindings.findChildViewById(rootView, id);
            if (dueDateText == null) {
                break missingId;
            }

            // The FrameLayout field is resolved through R.id.button_notification; the id, not the
            // field name, decides which view is bound.
            id = R.id.button_notification;
            FrameLayout buttonNotification = ViewBindings.findChildViewById(rootView, id);
            if (buttonNotification == null) {
                break missingId;
            }

            id = R.id.energy_text;
            TextView energyText = ViewBindings.findChildViewById(rootView, id);
            if (energyText == null) {
                break missingId;
            }

            // The root cast sits partway through the lookups: with a root that is not a
            // LinearLayout, an earlier missing id still gives the NullPointerException, but once
            // the first twenty-three lookups pass this throws ClassCastException.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.item_date_text;
            TextView itemDateText = ViewBindings.findChildViewById(rootView, id);
            if (itemDateText == null) {
                break missingId;
            }

            id = R.id.item_parent_text;
            TextView itemParentText = ViewBindings.findChildViewById(rootView, id);
            if (itemParentText == null) {
                break missingId;
            }

            id = R.id.fab_save;
            FloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
            if (fabSave == null) {
                break missingId;
            }

            id = R.id.list_waiting;
            LinearLayout listWaiting = ViewBindings.findChildViewById(rootView, id);
            if (listWaiting == null) {
                break missingId;
            }

            id = R.id.item_type;
            TextView itemType = ViewBindings.findChildViewById(rootView, id);
            if (itemType == null) {
                break missingId;
            }

            id = R.id.list_name;
            TextView listName = ViewBindings.findChildViewById(rootView, id);
            if (listName == null) {
                break missingId;
            }

            id = R.id.note_input;
            EditText noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = R.id.parent_name;
            TextView parentName = ViewBindings.findChildViewById(rootView, id);
            if (parentName == null) {
                break missingId;
            }

            id = R.id.project_type_text;
            TextView projectTypeText = ViewBindings.findChildViewById(rootView, id);
            if (projectTypeText == null) {
                break missingId;
            }

            id = R.id.reminder_text;
            TextView reminderText = ViewBindings.findChildViewById(rootView, id);
            if (reminderText == null) {
                break missingId;
            }

            id = R.id.schedule_text;
            TextView scheduleText = ViewBindings.findChildViewById(rootView, id);
            if (scheduleText == null) {
                break missingId;
            }

            // The ScrollView is found by R.id.content_layout, so a ScrollView under another id
            // will not be picked up.
            id = R.id.content_layout;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.start_date_text;
            TextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }

            // The tag list is found by R.id.tag_list and must be a ClickableRecyclerView.
            id = R.id.tag_list;
            ClickableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tags_empty;
            TextView tagsEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tagsEmpty == null) {
                break missingId;
            }

            id = R.id.time_estimate_text;
            TextView timeEstimateText = ViewBindings.findChildViewById(rootView, id);
            if (timeEstimateText == null) {
                break missingId;
            }

            id = R.id.title_input;
            EditText titleInput = ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }

            // Last lookup, and the only one whose success leads on to the constructor.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Every local is non-null here because each lookup above breaks on null; the first
            // argument repeats the cast that produced rootLayout, so rootView and rootLayout get
            // the same object.
            return new ListScreenBinding((LinearLayout) rootView, buttonContact, buttonDueDate, buttonEnergy,
                    buttonList, buttonParent, buttonProjectType, buttonReminder, buttonRepeat,
                    buttonStartDate, buttonTags, buttonTimeEstimate, infoRow, listInbox,
                    listNext, listNotebooks, listProjects, listScheduled, listSomeday,
                    contactText, completedCheckBox, dueDateText, buttonNotification, energyText, rootLayout, itemDateText,
                    itemParentText, fabSave, listWaiting, itemType, listName, noteInput, parentName, projectTypeText,
                    reminderText, scheduleText, scrollView, startDateText, recyclerView, tagsEmpty, timeEstimateText, titleInput,
                    toolbar);
        }
        // Reached only through a break, with id still set to the lookup that failed;
        // getResourceName turns it into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, which keeps the @NonNull promise on bind and on both
        // inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
