/*
 * RecyclerView adapter over a shared list of ListRow entries, each either a group header or an
 * item. It creates a GroupViewHolder or an ItemViewHolder by view type and binds the row at each
 * position. An ItemTouchHelper callback lets the user drag reorderable item rows up and down,
 * swapping entries of items during the drag and making one onReorderItems call when it ends. Item
 * holders save edits through delayedSaveItem, which batches items and flushes them to
 * onItemChanged 500 ms after the latest call. Group header taps go to onToggleCollapseGroup.
 */
package app.ui.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.Item;
import app.groups.ItemGroup;
import app.groups.ListRow;
import app.groups.ListRowType;
import app.reminders.LayoutIds;
import app.reminders.ViewIds;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ixlelin.ixlelin.AppPreferences;
import net.ixlelin.ixlelin.ItemStore;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

public final class TaskListAdapter extends RecyclerView.Adapter {
    /**
     * Extra bottom padding in dp for the last group's item container, converted with dpToPx; for
     * example, 150 dp at density 2.0 becomes 300 px.
     */
    private final int groupBottomPadding;
    /**
     * Created on the constructing thread, whose Looper runs the delayed flush. Each
     * delayedSaveItem call removes every callback and message pending on this handler.
     */
    private Handler handler;
    private final ItemTouchHelper itemTouchHelper;
    /**
     * Called with the group whose header was tapped.
     */
    private final Function1 onToggleCollapseGroup;

    private final Function1 onOpenParentView;
    private final Function1 onItemClicked;

    /**
     * Receives the batched items and Boolean.TRUE on each flush, and is also handed to every
     * ItemViewHolder.
     */
    private final Function2 onItemChanged;

    private AppPreferences config;
    private ItemStore app;
    private final boolean compact;
    /**
     * The caller's list itself, not a copy. onMove swaps entries in it, so the list must support
     * set, and its indexes are adapter positions.
     */
    private List items;
    /**
     * Items queued by delayedSaveItem since the last flush; it holds duplicates when the same item
     * is queued twice within 500 ms.
     */
    private List pendingItems;
    /**
     * Called once per finished drag with the dragged item and its start and end adapter positions.
     */
    private final Function3 onReorderItems;

    /**
     * compact is passed unchanged to every ItemViewHolder; the callbacks and the list are kept as
     * given.
     */
    public TaskListAdapter(List viewModels, Function2 onItemChanged, Function1 onItemClicked,
                           Function1 onToggleCollapseGroup, Function1 onOpenParentView,
                           boolean compact, Function3 onReorderItems, ItemStore app,
                           AppPreferences config) {
        Intrinsics.checkNotNullParameter(viewModels, "viewModels");
        Intrinsics.checkNotNullParameter(onItemChanged, "onItemChanged");
        Intrinsics.checkNotNullParameter(onItemClicked, "onItemClicked");
        Intrinsics.checkNotNullParameter(onToggleCollapseGroup, "onToggleCollapseGroup");
        Intrinsics.checkNotNullParameter(onOpenParentView, "onOpenParentView");
        Intrinsics.checkNotNullParameter(onReorderItems, "onReorderItems");
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(config, "config");
        this.items = viewModels;
        this.onItemChanged = onItemChanged;
        this.onItemClicked = onItemClicked;
        this.onToggleCollapseGroup = onToggleCollapseGroup;
        this.onOpenParentView = onOpenParentView;
        this.compact = compact;
        this.onReorderItems = onReorderItems;
        this.app = app;
        this.config = config;
        this.groupBottomPadding = 150;
        // The drag state spans one gesture. fromPosition and draggedItem are captured on the first
        // applied move, toPosition follows each applied move, and clearView reports the result and
        // resets the state.
        this.itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            private Item draggedItem;
            private Integer fromPosition;
            private Integer toPosition;

            private final void reorder(Item item, int i, int i2) {
                TaskListAdapter.getOnReorderItems(TaskListAdapter.this).invoke(item, i, i2);
            }

            // Nothing to do here: getMovementFlags returns drag flags or 0, with no swipe
            // directions.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                // Returns 0 (not draggable) for a holder that is mid swipe, a non-item row or an
                // item that cannot be reordered. Otherwise returns the drag flags for up and down.
                return (!(viewHolder instanceof ItemViewHolder) || !((ItemViewHolder) viewHolder).isSwiping()) && ((ListRow) getItems(TaskListAdapter.this).get(viewHolder.getAdapterPosition())).getType() == ListRowType.Item && ((ListRow) getItems(TaskListAdapter.this).get(viewHolder.getAdapterPosition())).getItem().isReorderable() ? ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN) : 0;
            }

            // Rows of different view types cannot swap, so an item cannot be dropped onto a
            // header; returning false tells the helper that the move did not happen.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                Intrinsics.checkNotNullParameter(target, "target");
                if (viewHolder.getItemViewType() != target.getItemViewType()) {
                    return false;
                }
                int fromAdapterPosition = viewHolder.getAdapterPosition();
                int toAdapterPosition = target.getAdapterPosition();
                int minAdapterPosition = Math.min(fromAdapterPosition , toAdapterPosition);
                int maxAdapterPosition = Math.max(fromAdapterPosition,  toAdapterPosition);

                // A move that spans a group row is accepted but not applied
                List list = getItems(TaskListAdapter.this).subList(minAdapterPosition,  maxAdapterPosition + 1);
                // The sublist includes both ends: dragging from 2 to 4 with a group at 3 scans
                // rows 2, 3 and 4 and stops at the group without swapping.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    if (((ListRow) it.next()).getType() == ListRowType.Group) {
                        return true;
                    }
                }
                // Only the first applied move of a drag records the start and the dragged item, so
                // moves 2→3 then 3→4 end with fromPosition 2 and toPosition 4.
                if (fromPosition == null) {
                    fromPosition = fromAdapterPosition;
                    Item item = ((ListRow) getItems(TaskListAdapter.this).get(((Number) fromPosition).intValue())).getItem();
                    draggedItem = item;
                }
                toPosition = toAdapterPosition;
                // Swapping the backing list and then notifying the move keeps the rows and the
                // on-screen order in step; the swap still happens if there is no adapter to
                // notify.
                Collections.swap(getItems(TaskListAdapter.this), fromAdapterPosition, toAdapterPosition);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemMoved(fromAdapterPosition, toAdapterPosition);
                }
                return true;
            }

            // Runs when the drag ends. reorder fires only if a move was applied and the net
            // position changed, so a drag of 2→3→2 reports nothing.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
                super.clearView(recyclerView, viewHolder);
                Integer fromPosition = this.fromPosition;
                if (fromPosition != null) {
                    Integer toPosition = this.toPosition;
                    if (!(toPosition == null || Intrinsics.areEqual(fromPosition, toPosition))) {
                        Item item = this.draggedItem;
                        Intrinsics.checkNotNull(item);
                        Integer i = this.fromPosition;
                        Intrinsics.checkNotNull(i);
                        int intValue = i.intValue();
                        Integer i2 = this.toPosition;
                        Intrinsics.checkNotNull(i2);
                        reorder(item, intValue, i2.intValue());
                    }
                }
                // Reset so the next drag records a fresh start; draggedItem is overwritten at that
                // point.
                this.fromPosition = null;
                this.toPosition = null;
            }
        });
        // Starts empty; delayedSaveItem fills it and each flush empties it.
        this.pendingItems = new ArrayList();
        this.handler = new Handler();
    }

    /**
     * toList hands onItemChanged a separate list before the clear, so clearing the pending items
     * does not empty what the callback received.
     */
    private static final void saveQueuedItems(TaskListAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemChanged.invoke(CollectionsKt.toList((Iterable) adapter.pendingItems), Boolean.TRUE);
        adapter.pendingItems.clear();
    }

    /**
     * Entry point for AdapterRunnable once the 500 ms delay has passed.
     */
    public static void runQueuedSave(TaskListAdapter adapter) {
        saveQueuedItems(adapter);
    }

    /**
     * Accessors used by the touch-helper callback declared in the constructor.
     */
    public static final Function3 getOnReorderItems(TaskListAdapter adapter) {
        return adapter.onReorderItems;
    }

    public static final List getItems(TaskListAdapter adapter) {
        return adapter.items;
    }

    /**
     * Dropping the earlier post and posting anew debounces the save: a call at 0 ms and another at
     * 300 ms produce one flush at 800 ms that carries both batches.
     */
    public final void delayedSaveItem(Iterable items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.handler.removeCallbacksAndMessages(null);
        CollectionsKt.addAll((Collection) this.pendingItems, items);
        this.handler.postDelayed(new AdapterRunnable(this), 500);
    }

    /**
     * Drag reordering works only on a RecyclerView that this helper has been attached to.
     */
    public final ItemTouchHelper getItemTouchHelper() {
        return this.itemTouchHelper;
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating; for
     * example, 150 dp at density 2.75 is 412.5, which gives 413 px.
     */
    private final int dpToPx(Context context, int i) {
        return (int) ((((float) i) * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final void updateGroups() {
        for (Object obj : this.items) {
            ListRow listRow = (ListRow) obj;
            listRow.getType();
            ListRowType groupType = ListRowType.Group;
        }
    }


    /**
     * Only the bottom padding changes. The non-last branch resets it to 0 because a recycled
     * holder that once showed the last group may now show another one.
     */
    public final void setGroupPadding(View view, boolean isLastGroup) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (isLastGroup) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            view.setPadding(0, 0, 0, dpToPx(context, groupBottomPadding));
            return;
        }
        view.setPadding(0, 0, 0, 0);
    }

    public final void toggleGroup(ItemGroup group) {
        Intrinsics.checkNotNullParameter(group, "group");
        this.onToggleCollapseGroup.invoke(group);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Rows of ordinal 0 use their group's id and rows of ordinal 1 their item's id, and any other
     * ordinal throws. The id's hashCode is widened to long, so two ids with equal hashes share a
     * row id.
     */
    @Override
    public long getItemId(int position) {
        ListRow listRow = (ListRow) this.items.get(position);
        int ordinal = listRow.getType().ordinal();
        if (ordinal == 0) {
            ItemGroup group = listRow.getGroup();
            Intrinsics.checkNotNull(group);
            return ((long) group.getId().hashCode());
        } else if (ordinal == 1) {
            Item item = listRow.getItem();
            Intrinsics.checkNotNull(item);
            return ((long) item.getItemId().hashCode());
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ((ListRow) this.items.get(position)).getType().getViewType();
    }

    /**
     * isLast is true only at the final position, and only group holders use it, to add bottom
     * padding to the last group.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ListRow row = (ListRow) this.items.get(position);
        boolean isLast = (position == this.items.size() - 1);

        if (holder.getItemViewType() == ListRowType.Group.getViewType()) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            ItemGroup group = row.getGroup();
            Intrinsics.checkNotNull(group);
            groupHolder.bind(group, isLast);
        } else if (holder.getItemViewType() == ListRowType.Item.getViewType()) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Item item = row.getItem();
            Intrinsics.checkNotNull(item);
            itemHolder.bind(item);
        }
    }




    /**
     * Views are inflated without attaching to parent because RecyclerView adds them itself. Each
     * item holder gets its own DelayedSaveFunction bound to this adapter, so all item holders feed
     * one shared pending batch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            Intrinsics.checkNotNullParameter(parent, "parent");

            if (viewType == ListRowType.Group.getViewType()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.listGroupRow, parent, false);
                return new GroupViewHolder(view);
            } else if (viewType == ListRowType.Item.getViewType()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.listItemRow, parent, false);
                ItemViewHolder itemViewHolder = new ItemViewHolder(view, this.compact,
                        this.onItemClicked, this.onItemChanged, this.onOpenParentView,
                        new DelayedSaveFunction(this), this.app, this.config);
                return itemViewHolder;
            } else {
                // InvalidObjectException is a checked exception, so the catch below rethrows it
                // through sneakyThrow, since this override cannot declare it.
                throw new InvalidObjectException("invalid view type");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable propagates as it is. The method never returns,
        // and the throw at the call site only satisfies the compiler.
        throw (T) thrown;
    }

    /**
     * Inner class, so bind can call the adapter's setGroupPadding and build listeners with
     * TaskListAdapter.this.
     */
    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        private final View row;
        private AppCompatImageView icon;
        private TextView countText;
        private View toggleArea;
        private View itemsContainer;
        private TextView titleText;
        private ItemGroup group;

        /**
         * Looks up the five child views once per holder, so each bind only sets their state.
         */
        public GroupViewHolder(View view) {
            super(view);
            this.row = view;

            View iv = view.findViewById(ViewIds.groupIcon);
            Intrinsics.checkNotNullExpressionValue(iv, "findViewById(...)");
            this.icon = (AppCompatImageView) iv;

            View next = view.findViewById(ViewIds.groupCount);
            Intrinsics.checkNotNullExpressionValue(next, "findViewById(...)");
            this.countText = (TextView) next;


            View headerView = view.findViewById(ViewIds.groupHeader);
            Intrinsics.checkNotNullExpressionValue(headerView, "findViewById(...)");
            this.toggleArea = headerView;

            View containerView = view.findViewById(ViewIds.groupContainer);
            Intrinsics.checkNotNullExpressionValue(containerView, "findViewById(...)");
            this.itemsContainer = containerView;

            View titleView = view.findViewById(ViewIds.groupTitle);
            Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
            this.titleText = (TextView) titleView;

        }

        public static void onRowClick(TaskListAdapter adapter, ItemGroup group, View view) {
            toggleRow(adapter, group, view);
        }

        /**
         * Shows the icon and the item count only while collapsed; for example, a collapsed group
         * of 3 items reads (3 items). GONE removes both from the layout when expanded.
         */
        private final void setCountVisible(boolean collapsed) {
            if (collapsed) {
                this.icon.setVisibility(View.VISIBLE);
                this.countText.setVisibility(View.VISIBLE);
                ItemGroup itemGroup = this.group;
                Intrinsics.checkNotNull(itemGroup);
                this.countText.setText("(" + itemGroup.getItems().size() + " items)");
                return;
            }
            this.icon.setVisibility(View.GONE);
            this.countText.setVisibility(View.GONE);
        }

        /**
         * Also sets the title. An empty item list hides the container and any other size shows it,
         * which a recycled holder needs in both directions.
         */
        private final void updateEmptyState(List list) {
            this.titleText.setText(this.group.getTitle());
            if (list.size() == 0) {
                hideView(this.itemsContainer);
            } else {
                showView(this.itemsContainer);
            }
        }

        public final void showView(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            view.setVisibility(View.VISIBLE);
        }

        public final void hideView(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            view.setVisibility(View.GONE);
        }

        /**
         * The header tap path ends here, in the adapter's onToggleCollapseGroup callback.
         */
        private static final void toggleRow(TaskListAdapter adapter, ItemGroup group, View it) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(group, "$group");
            adapter.toggleGroup(group);
        }

        /**
         * group must be stored first, since updateEmptyState and setCountVisible read this.group.
         * Each bind sets a fresh listener, so a recycled holder toggles the group it now shows.
         */
        public final void bind(ItemGroup group, boolean isLast) {
            Intrinsics.checkNotNullParameter(group, "group");
            this.group = group;

            // Set padding
            setGroupPadding(itemsContainer, isLast);

            // Update visibility based on empty state
            updateEmptyState(group.getItems());

            // Update count visibility
            setCountVisible(group.isCollapsed());

            // Set click listener for expand/collapse
            toggleArea.setOnClickListener(new GroupClickListener(TaskListAdapter.this, group));
        }
    }
}
