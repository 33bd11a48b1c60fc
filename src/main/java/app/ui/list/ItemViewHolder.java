/*
 * Binds one item to a list row and turns the row's taps, checkbox changes and swipes into changes
 * on that item. The constructor looks up the child views once and wires their listeners. bind then
 * stores the item and sets each view's text, icon, visibility and layout from it, so every
 * listener acts on whichever item was bound last. Item edits are reported outward through the
 * injected callbacks rather than stored here. Swipe handling goes to a SwipeListener created on
 * each bind, which reaches the row's backgrounds through the static accessors and saves through
 * getSaveItems.
 */
package app.ui.list;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.groups.Item;
import app.groups.ItemList;
import app.groups.ItemType;
import app.groups.ListView;
import app.groups.NoteVisibility;
import app.groups.Priority;
import app.reminders.BackgroundDrawablesKt;
import app.reminders.ColorRes;
import app.reminders.IconRes;
import app.reminders.NoteChecklistAdapter;
import app.reminders.Strings;
import app.reminders.SubitemAdapter;
import app.reminders.ViewIds;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import net.ixlelin.ixlelin.AppPreferences;
import net.ixlelin.ixlelin.ItemStore;
import kotlin.Unit;
import app.util.Clock;
import app.util.DateConverter;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Also serves as the SubitemAdapter listener, so taps inside the subitem list come back to this
 * holder.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder implements SubitemAdapter.Listener {

    private final View rowView;

    /**
     * Passed to getVisibleChildren; when true it also keeps the parent link hidden.
     */
    private final boolean showParent;

    private final ItemStore app;

    private final AppPreferences config;

    /**
     * Receives an item id; every open action in this row passes the bound item's id, whatever view
     * was tapped.
     */
    private final Function1 onItemClicked;

    /**
     * Receives a list of changed items and a flag: checkbox and flag taps pass true, note toggles
     * and note edits pass false.
     */
    private final Function2 onItemChanged;

    /**
     * Receives the ListView reference built by ListView.COMPANION.ofType for a child or parent
     * list.
     */
    private final Function1 onOpenParentView;

    /**
     * Used only by SwipeListener, through getSaveItems, to store the items a swipe changed.
     */
    private final Function1 saveItems;

    /**
     * Set true by SwipeListener just before each save; read through isSwiping.
     */
    private boolean swiping;

    private TextView titleView;

    private RecyclerView noteRecycler;

    private LinearLayout noteLayout;

    private CheckBox completedCheckBox;

    private AppCompatButton actionButton;

    private AppCompatImageView flagIcon;

    private TextView parentLink;

    private RecyclerView subitemRecycler;

    private SwipeLayout swipeLayout;

    private TextView scheduleText;

    private TextView dueText;

    private TextView dateText;

    private AppCompatImageView priorityIcon;

    private AppCompatImageView starButton;

    private View swipeBackground;

    private View leftBackground;

    private View rightBackground;

    private View actionViewOne;

    private View actionViewTwo;

    /**
     * Listeners this holder added to swipeLayout, kept so bind can remove them before adding the
     * one for the newly bound item.
     */
    private List<SwipeLayout.SwipeListener> swipeListeners;

    private RelativeLayout itemLayout;

    /**
     * Null until bind runs; every listener and helper reads it, so all of them depend on bind
     * having been called first.
     */
    private Item item;

    public ItemViewHolder(View row, boolean showParent,
                          Function1 onItemClicked,
                          Function2 onItemChanged,
                          Function1 onOpenParentView,
                          Function1 saveItems,
                          ItemStore app,
                          AppPreferences config) {
        super(row);
        rowView = row;
        this.showParent = showParent;
        this.onItemClicked = onItemClicked;
        this.onItemChanged = onItemChanged;
        this.onOpenParentView = onOpenParentView;
        this.saveItems = saveItems;
        this.app = app;
        this.config = config;

        swipeListeners = new ArrayList();

        titleView = (TextView) row.findViewById(ViewIds.TITLE);
        noteLayout = (LinearLayout) row.findViewById(ViewIds.NOTE_LAYOUT);
        completedCheckBox = (CheckBox) row.findViewById(ViewIds.COMPLETED_CHECK);
        flagIcon = (AppCompatImageView) row.findViewById(ViewIds.FLAG_ICON);
        actionButton = (AppCompatButton) row.findViewById(ViewIds.ACTION_BUTTON);
        parentLink = (TextView) row.findViewById(ViewIds.PARENT_LINK);
        itemLayout = (RelativeLayout) row.findViewById(ViewIds.ITEM_LAYOUT);
        noteRecycler = (RecyclerView) row.findViewById(ViewIds.NOTE_RECYCLER);
        subitemRecycler = (RecyclerView) row.findViewById(ViewIds.SUBITEM_RECYCLER);
        // The note checklist stacks vertically, while subitems are placed by a
        // FlexboxLayoutManager.
        noteRecycler.setLayoutManager(new LinearLayoutManager(row.getContext()));
        subitemRecycler.setLayoutManager(new FlexboxLayoutManager(row.getContext()));
        scheduleText = (TextView) row.findViewById(ViewIds.SCHEDULE_TEXT);
        dueText = (TextView) row.findViewById(ViewIds.DUE_TEXT);
        swipeLayout = (SwipeLayout) row.findViewById(ViewIds.SWIPE_LAYOUT);
        leftBackground = row.findViewById(ViewIds.LEFT_BACKGROUND);
        rightBackground = row.findViewById(ViewIds.RIGHT_BACKGROUND);
        swipeBackground = row.findViewById(ViewIds.SWIPE_BACKGROUND);
        actionViewOne = row.findViewById(ViewIds.ACTION_VIEW_ONE);
        actionViewTwo = row.findViewById(ViewIds.ACTION_VIEW_TWO);
        starButton = (AppCompatImageView) row.findViewById(ViewIds.STAR_BUTTON);
        priorityIcon = (AppCompatImageView) row.findViewById(ViewIds.PRIORITY_ICON);
        dateText = (TextView) row.findViewById(ViewIds.DATE_TEXT);
        // Four separate areas all open the same item; the checkbox, star and flag instead change
        // it in place.
        completedCheckBox.setOnCheckedChangeListener((button, isChecked) -> applyCheckChange(this, button, isChecked));
        starButton.setOnClickListener(v -> toggleNoteFromRow(this, v));
        flagIcon.setOnClickListener(v -> onFlagClicked(this, v));
        ((LinearLayout) row.findViewById(ViewIds.ITEM_CLICK_AREA)).setOnClickListener(v -> openFromClickArea(this, v));
        row.findViewById(ViewIds.NOTE_LAYOUT).setOnClickListener(v -> openFromNote(this, v));
        row.findViewById(ViewIds.ITEM_LAYOUT).setOnClickListener(v -> openFromItemLayout(this, v));
        row.findViewById(ViewIds.SUBITEM_RECYCLER).setOnClickListener(v -> openFromSubitems(this, v));
    }

    /**
     * Acts only when the box and the stored completion disagree: checked with no completed date
     * marks the item complete, unchecked with a date reopens it, both stamped with the same
     * current time. When they already match, neither branch runs and no change is reported.
     */
    private static final void applyCheckChange(ItemViewHolder holder, CompoundButton changed, boolean isChecked) {
        int now = Clock.INSTANCE.now();

        if (holder.item.getCompletedDate() == null && isChecked) {
            holder.item.setCompleted(true, now);
            Function2 changeCallback = holder.onItemChanged;
            List singletonList = CollectionsKt.listOf(holder.item);

            Boolean bool = true;
            changeCallback.invoke(singletonList, bool);
        } else {
            if (holder.item.getCompletedDate() != null && !isChecked) {
                holder.item.setCompleted(false, now);
                Function2 changeCallback2 = holder.onItemChanged;
                List singletonList2 = CollectionsKt.listOf(holder.item);

                Boolean bool2 = true;
                changeCallback2.invoke(singletonList2, bool2);
            }
        }
    }

    private static final void toggleNoteFromRow(ItemViewHolder holder, View itemView) {
        holder.toggleNote();
    }

    /**
     * toggleStarred updates the item and the tint; the item is then reported through onItemChanged
     * with flag true.
     */
    private static final void onFlagClicked(ItemViewHolder holder, View view) {
        holder.toggleStarred();
        Function2 changeCallback = holder.onItemChanged;
        List singletonList = CollectionsKt.listOf(holder.item);

        Boolean bool = true;
        changeCallback.invoke(singletonList, bool);
    }

    /**
     * All four open handlers ignore which view was tapped and pass the bound item's id.
     */
    private static final void openFromClickArea(ItemViewHolder holder, View view) {
        holder.onItemClicked.invoke(holder.item.getId());
    }

    private static final void openFromNote(ItemViewHolder holder, View itemView) {
        holder.onItemClicked.invoke(holder.item.getId());
    }

    private static final void openFromItemLayout(ItemViewHolder holder, View view) {
        holder.onItemClicked.invoke(holder.item.getId());
    }

    private static final void openFromSubitems(ItemViewHolder holder, View view) {
        holder.onItemClicked.invoke(holder.item.getId());
    }

    // Accessors for the swipe listener, which lives in its own class
    public static final View getSwipeBackground(ItemViewHolder holder) {
        return holder.swipeBackground;
    }

    public static final View getLeftBackground(ItemViewHolder holder) {
        return holder.leftBackground;
    }

    public static final View getRightBackground(ItemViewHolder holder) {
        return holder.rightBackground;
    }

    /**
     * Both helpers pass a reference built from the given item's type and id. openChildList gets
     * this row's item, and openParentList gets its parent.
     */
    private static final void openChildList(ItemViewHolder holder, Item item, View view) {
        holder.onOpenParentView.invoke(ListView.COMPANION.ofType(item.getType(), item.getId()));
    }

    private static final void openParentList(ItemViewHolder holder, Item item, View v) {
        holder.onOpenParentView.invoke(ListView.COMPANION.ofType(item.getType(), item.getId()));
    }

    /**
     * Picks the star button's look from the visibility ordinal: 0 hides the button, 1 shows the
     * filled icon, 2 the outline icon. Any other ordinal leaves the button as it was.
     */
    private final void updateNoteButtonIcon(Item item) {
        NoteVisibility visibility = item.getNoteVisibility(config);
        int ordinal = visibility.ordinal();

        switch (ordinal) {
            case 0:
                ItemViewHolder itemViewHolder = this;
                itemViewHolder.hide(itemViewHolder.starButton);
                break;
            case 1:
                ItemViewHolder itemViewHolder2 = this;
                itemViewHolder2.starButton.setImageResource(IconRes.FLAG_FILLED);
                itemViewHolder2.show(itemViewHolder2.starButton);
                break;
            case 2:
                ItemViewHolder itemViewHolder3 = this;
                itemViewHolder3.starButton.setImageResource(IconRes.FLAG_OUTLINE);
                itemViewHolder3.show(itemViewHolder3.starButton);
                break;
        }
    }

    /**
     * Shows the note area only for Visible. A fresh NoteChecklistAdapter then renders the note,
     * sends edits through NoteUpdateFunction to updateNote, and sends its tap callback to opening
     * the item. With a null note the layout is still shown, but its adapter is not replaced.
     */
    private final void updateNoteView(Item item) {
        NoteVisibility visibility = item.getNoteVisibility(config);
        switch (visibility) {
            case NoNote:
            case Hidden:
                ItemViewHolder itemViewHolder = this;
                itemViewHolder.hide(itemViewHolder.noteLayout);
                break;
            case Visible:
                String note = item.getNote();
                if (note != null) {
                    ItemViewHolder itemViewHolder2 = this;
                    itemViewHolder2.noteRecycler.setAdapter(new NoteChecklistAdapter(note, new NoteUpdateFunction(itemViewHolder2), () -> {
                        getOnItemClicked().invoke(item.getId());
                        return Unit.INSTANCE;
                    }));
                }
                ItemViewHolder itemViewHolder3 = this;
                itemViewHolder3.show(itemViewHolder3.noteLayout);
                break;
        }
    }

    /**
     * Besides the priority icon this also sets the date label, which is hidden when the item has
     * no date. The default branch hides the icon for any priority without its own case.
     */
    private final void updatePriorityView(Item item) {
        if (item.getPriority() == null) {
            hide(priorityIcon);
        } else {
            show(priorityIcon);

            Priority priority = item.getPriority();
            switch (priority) {
                case Low:
                    priorityIcon.setImageResource(IconRes.PRIORITY_LOW);
                    break;
                case Medium:
                    priorityIcon.setImageResource(IconRes.PRIORITY_MEDIUM);
                    break;
                case High:
                    priorityIcon.setImageResource(IconRes.PRIORITY_HIGH);
                    break;
                default:
                    hide(priorityIcon);
                    break;
            }
        }
        if (item.getDate() == null) {
            hide(dateText);
        } else {
            dateText.setText(Item.Companion.formatDate(item.getDate()));
            show(dateText);
        }
    }

    /**
     * Flips the stored visibility, then refreshes both the star button and the note area so they
     * agree, before reporting the item with flag false.
     */
    private final void toggleNote() {
        item.toggleNoteVisibility(config);
        updateNoteButtonIcon(item);
        updateNoteView(item);
        onItemChanged.invoke(CollectionsKt.listOf(item), false);
    }

    /**
     * A star-locked item is left untouched, tint included. Otherwise the star flips, stamped with
     * the current time.
     */
    public final void toggleStarred() {
        int now = Clock.INSTANCE.now();

        if (item.isStarLocked()) {
            return;
        }
        if (item.isStarred()) {
            item.setStarred(false, now);
        } else {
            item.setStarred(true, now);
        }
        updateFlagColor();
    }

    /**
     * Reached through NoteUpdateFunction when the checklist edits the note text; stamps the change
     * with the current time.
     */
    public final void updateNote(String note) {
        item.setNote(note, Clock.INSTANCE.now());
        onItemChanged.invoke(CollectionsKt.listOf(item), false);
    }

    /**
     * SRC_IN keeps the icon's shape and replaces its color: one fixed tint when starred, another
     * when not.
     */
    public final void updateFlagColor() {
        if (item.isStarred()) {
            flagIcon.setColorFilter(Color.rgb(255, 174, 85), PorterDuff.Mode.SRC_IN);
        } else {
            flagIcon.setColorFilter(Color.rgb(222, 222, 222), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Opens this row's item, not the subitem whose id is passed in.
     */
    @Override
    public void onSubitemClick(String id) {
        onItemClicked.invoke(item.getId());
    }

    /**
     * Must run before any listener fires. Each call rebuilds both adapters, replaces the swipe
     * listener and resets the visibility of the row's parts for the new item.
     */
    public final void bind(Item item) {
        this.item = item;
        titleView.setText(item.getTitle());
        // Computed once and used twice: sorted for the subitem adapter and checked for emptiness
        // to show or hide the subitem list.
        Collection visibleChildren = item.getVisibleChildren(app.getCurrentArea(), showParent);
        // Completed or non-checkable rows show the two action views in place of the swipe
        // background.
        if (item.isCompleted() || !item.isCheckable()) {
            hide(swipeBackground);
            show(actionViewOne);
            show(actionViewTwo);
        } else {
            hide(actionViewOne);
            hide(actionViewTwo);
            show(swipeBackground);
        }

        updateDueLabel(item);
        updatePriorityView(item);
        updateNoteButtonIcon(item);

        updateNoteView(item);
        // sorted orders the children by their natural ordering, and toMutableList copies the
        // result so the adapter gets its own list.
        SubitemAdapter subitemAdapter = new SubitemAdapter(CollectionsKt.toMutableList((Collection) CollectionsKt.sorted(visibleChildren)), this);
        subitemRecycler.setAdapter(subitemAdapter);
        updateFlagColor();
        if (!item.isCheckable()) {
            hide(completedCheckBox);
        } else {
            show(completedCheckBox);
            // Setting the state here can fire the check listener, but applyCheckChange then finds
            // box and completed date in agreement and reports nothing.
            completedCheckBox.setChecked(item.getCompletedDate() != null);
            completedCheckBox.setEnabled(!item.isCompletionLocked());
        }

        // The caption shows the scheduled date for Scheduled items, the waiting text for Waiting
        // ones, otherwise the completion date for completed items; in any other case it is hidden.
        if (item.getItemList() == ItemList.Scheduled) {
            show(scheduleText);
            scheduleText.setText(DateConverter.format(item.getScheduledDate()));
        } else if (item.getItemList() == ItemList.Waiting) {
            show(scheduleText);
            int waitingDays = item.getWaitingDays();

            scheduleText.setText(Strings.waitingText(item.getWaitingFor(), waitingDays));
        } else {
            if (item.isCompleted()) {
                show(scheduleText);
                scheduleText.setText(DateConverter.format(item.getCompletedDate()));
            } else {
                hide(scheduleText);
            }
        }

        if (!item.hasChildren()) {
            hide(actionButton);
        } else {
            show(actionButton);
            int childCount = item.getChildCount();
            // Projects count Actions, other types count Notes; e.g. 1 child gives "1 Action", 3
            // children give "3 Actions".
            actionButton.setText(item.getType() == ItemType.Project ? childCount + " " + pluralize("Action", childCount) : childCount + " " + pluralize("Note", childCount));
            // The listener captures the item bound now, so it is set again on every bind.
            actionButton.setOnClickListener(v -> openChildList(this, item, v));
        }

        if (item.getType() == ItemType.Notebook) {
            // A ColorStateList with one empty state set matches every state, so the button gets
            // one flat tint.
            actionButton.setSupportBackgroundTintList(new ColorStateList(new int[][]{ArraysKt.toIntArray(new Integer[0])}, ArraysKt.toIntArray(new Integer[]{Integer.valueOf(ContextCompat.getColor(actionButton.getContext(), ColorRes.NOTEBOOK))})));
        } else if (item.getType() == ItemType.Project) {
            actionButton.setSupportBackgroundTintList(new ColorStateList(new int[][]{ArraysKt.toIntArray(new Integer[0])}, ArraysKt.toIntArray(new Integer[]{Integer.valueOf(ContextCompat.getColor(actionButton.getContext(), ColorRes.PROJECT))})));
        }

        // The link appears only for an item with a parent while showParent is false; tapping it
        // opens the parent's list.
        if (item.hasParent() && !showParent) {
            show(parentLink);
            Item parentItem = item.getParent();
            if (parentItem != null) {
                parentLink.setText(parentItem.getTitle());
                // OR-ing keeps the existing paint flags and adds the underline.
                parentLink.setPaintFlags(parentLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                parentLink.setOnClickListener(v -> openParentList(this, parentItem, v));
            }
        } else {
            hide(parentLink);
        }

        // Project rows are indented 36dp and placed below the anchor without start alignment;
        // Notebooks sit 4dp in and others 1dp, both aligned to the anchor's start. The top margin
        // is 10dp for Projects and Notebooks, 5dp otherwise.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (item.getType()) {
            case Project:
                layoutParams.addRule(RelativeLayout.BELOW, ViewIds.ANCHOR_VIEW);
                layoutParams.setMargins(dpToPx(36.0f), dpToPx(10.0f), 0, 0);
                // setItemMargins also sets the start and end margins, so the indent follows the
                // layout direction.
                setItemMargins(layoutParams, dpToPx(36.0f), dpToPx(10.0f), 0, 0);

                break;
            case Notebook:
                layoutParams.addRule(RelativeLayout.ALIGN_START, ViewIds.ANCHOR_VIEW);
                layoutParams.addRule(RelativeLayout.BELOW, ViewIds.ANCHOR_VIEW);
                layoutParams.setMargins(dpToPx(4.0f), dpToPx(10.0f), 0, 0);
                setItemMargins(layoutParams, dpToPx(4.0f), dpToPx(10.0f), 0, 0);
                break;
            default:
                layoutParams.addRule(RelativeLayout.ALIGN_START, ViewIds.ANCHOR_VIEW);
                layoutParams.addRule(RelativeLayout.BELOW, ViewIds.ANCHOR_VIEW);
                layoutParams.setMargins(dpToPx(1.0f), dpToPx(5.0f), 0, 0);
                setItemMargins(layoutParams, dpToPx(1.0f), dpToPx(5.0f), 0, 0);
                break;
        }
        rowView.findViewById(ViewIds.ITEM_ROOT).setLayoutParams(layoutParams);

        if (visibleChildren.size() > 0) {
            show(subitemRecycler);
        } else {
            hide(subitemRecycler);
        }
        // Swipe fractions are measured against the full screen width from the system metrics, not
        // the row's width; e.g. on a 1080 px screen the 0.3 threshold is 324 px.
        final int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Fresh boxes on each bind hold the last drag offset and fraction; SwipeListener writes
        // them in onUpdate and reads them on release and on open.
        final ObjectRef offsetRef = new ObjectRef();
        offsetRef.element = 0;

        final ObjectRef fractionRef = new ObjectRef();
        fractionRef.element = 0f;

        // The previous listener holds the previously bound item, so removing it keeps a recycled
        // row from acting on that item as well.
        for (SwipeLayout.SwipeListener swipeListener : swipeListeners) {
            swipeLayout.removeSwipeListener(swipeListener);
        }

        swipeListeners.clear();

        // PullOut slides the background in beside the row; the left background is revealed by a
        // rightward drag (positive offset), the right one by a leftward drag.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, leftBackground);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, rightBackground);


        // 0.3 is the fraction of screen width a drag must reach to color the background and to
        // avoid the snap-back on release.
        SwipeLayout.SwipeListener itemSwipeListener = new SwipeListener(offsetRef, item, this, fractionRef, widthPixels, 0.3f);
        swipeLayout.addSwipeListener(itemSwipeListener);
        swipeListeners.add(itemSwipeListener);
    }

    @Override
    public void onItemSelected() {
        onItemClicked.invoke(item.getId());
    }

    public final ItemStore getApp() {
        return app;
    }

    public final Function1 getOnItemClicked() {
        return onItemClicked;
    }

    /**
     * Scales by the screen density and truncates; e.g. at density 2.0, 36dp gives 72 px and 1dp
     * gives 2 px.
     */
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, titleView.getContext().getResources().getDisplayMetrics());
    }

    public final Function1 getSaveItems() {
        return saveItems;
    }

    public final boolean isSwiping() {
        return swiping;
    }

    /**
     * GONE also frees the view's layout space, unlike INVISIBLE.
     */
    public final void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Only a count of exactly 1 stays singular; 0 gives "Notes".
     */
    public final String pluralize(String noun, int count) {
        if (count == 1) {
            return noun;
        }
        return noun + "s";
    }

    // Days overdue: 0 is today, negative values lie in the future
    public final void updateDueLabel(Item item) {
        Integer daysOverdue = item.getDaysOverdue();
        // Completed items never show the label, even when a due date exists.
        if (item.getDaysOverdue() != null && !item.isCompleted()) {
            show(dueText);
            String label;
            // Labels by range: 0 is Today, -1 Tomorrow, -2 to -7 "Due in Nd", below -7 the
            // formatted due date, positive values "Nd late"; e.g. -3 gives "Due in 3d" and 4 gives
            // "4d late".
            if (daysOverdue == 0) {
                label = "Today";
            } else if (daysOverdue == -1) {
                label = "Tomorrow";
            } else if (daysOverdue >= -7 && daysOverdue <= -2) {
                label = "Due in " + -daysOverdue + "d";
            } else {
                label = daysOverdue < -7 ? "Due " + DateConverter.format(item.getDueDate()) : daysOverdue + "d late";
            }
            dueText.setText(label);
            // Today and overdue values (above -1) use the urgent color; future dates use the
            // upcoming one.
            if (daysOverdue > -1) {
                BackgroundDrawablesKt.applyCardBackground(dueText, ContextCompat.getColor(rowView.getContext(), ColorRes.DUE_URGENT), false, 3.0f);
            } else {
                BackgroundDrawablesKt.applyCardBackground(dueText, ContextCompat.getColor(rowView.getContext(), ColorRes.DUE_UPCOMING), false, 3.0f);
            }
            return;
        }
        hide(dueText);
    }

    /**
     * Sets start and end as well as left and right, so the margins hold under either layout
     * direction.
     */
    public final void setItemMargins(RelativeLayout.LayoutParams layoutParams, int start, int top, int end, int bottom) {
        layoutParams.setMargins(start, top, end, bottom);
        layoutParams.setMarginStart(start);
        layoutParams.setMarginEnd(end);
    }

    public final void setSwiping(boolean swiping) {
        this.swiping = swiping;
    }

    public final void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
