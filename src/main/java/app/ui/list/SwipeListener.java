/*
 * Turns a finished swipe on a row into a change of its item and saves it through the holder.
 * onUpdate records the drag offset and its fraction of the screen width into boxes created by the
 * holder's bind, and colors the revealed background once the fraction reaches the threshold. A
 * release below the threshold snaps the row back; once it opens, the offset's sign picks the
 * action: rightward completes, clears, moves or archives, leftward deletes. Each drag start takes
 * the store's "Swipe" lock.
 */
package app.ui.list;

import com.daimajia.swipe.SwipeLayout;

import androidx.core.content.ContextCompat;
import app.groups.Item;
import app.groups.ItemList;
import app.reminders.ColorRes;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.util.Clock;
import kotlin.collections.CollectionsKt;

public final class SwipeListener implements SwipeLayout.SwipeListener {
    /**
     * Boxes created in bind; onUpdate writes them, and onOpen and onHandRelease read them.
     */
    final ObjectRef offset;
    final Item item;
    final ItemViewHolder holder;
    final ObjectRef fraction;
    final int widthPixels;

    SwipeListener(ObjectRef offsetRef, Item item, ItemViewHolder holder, ObjectRef fractionRef, int widthPixels, float threshold) {
        offset = offsetRef;
        this.item = item;
        this.holder = holder;
        fraction = fractionRef;
        this.widthPixels = widthPixels;
        this.threshold = threshold;
    }

    final float threshold;


    /**
     * Animates the row closed and releases the lock taken when the drag started.
     */
    private static final void closeSwipeAndUnlock(SwipeLayout swipeLayout, ItemViewHolder viewHolder) {
        swipeLayout.close(true);
        viewHolder.getApp().unlock("Swipe");
    }


    @Override
    public void onOpen(SwipeLayout v) {

        int now = Clock.INSTANCE.now();

        // A positive offset means a rightward drag. Checkable items that can complete are
        // completed; non-checkable ones with children go through moveItem, those without are
        // cleared; checkable completed ones are archived. A checkable item that can neither
        // complete nor is completed falls through with nothing saved.
        if (((Number) offset.element).intValue() > 0) {
            if (item.canComplete() && item.isCheckable()) {
                // Complete item
                item.setCompleted(true, now);
                holder.setSwiping(true);
                holder.getSaveItems().invoke(CollectionsKt.listOf(item));
            } else if (!item.isCheckable()) {
                Iterable changedItems;
                if (item.hasChildren()) {
                    changedItems = holder.getApp().moveItem(item, now);
                } else {
                    item.clearContent(now);
                    changedItems = (Iterable) CollectionsKt.listOf(item);
                }
                holder.setSwiping(true);
                holder.getSaveItems().invoke(changedItems);
            } else if (item.isCompleted()) {
                item.setItemList(ItemList.Archived, now);
                holder.setSwiping(true);
                holder.getSaveItems().invoke(CollectionsKt.listOf(item));
            }
        } else {
            // Delete item
            Iterable changedItems;
            // Items with children go through deleteWithChildren, and every item it returns is
            // saved; a lone item just moves to Deleted.
            if (item.hasChildren()) {
                holder.setSwiping(true);
                changedItems = holder.getApp().deleteWithChildren(item, now);
                holder.getSaveItems().invoke(changedItems);
            } else {
                item.setItemList(ItemList.Deleted, now);
                holder.setSwiping(true);
                holder.getSaveItems().invoke(CollectionsKt.listOf(item));
            }
        }
        // Released on every open path, matching the lock from onStartOpen.
        holder.getApp().unlock("Swipe");
    }


    @Override
    public void onClose(SwipeLayout swipeLayout) {

    }

    @Override
    public void onStartOpen(SwipeLayout swipeLayout) {
        // This and onStartClose take the "Swipe" lock, which onOpen and the snap-back release.
        holder.getApp().lock("Swipe");
    }

    @Override
    public void onHandRelease(SwipeLayout swipeLayout, float xVelocity, float yVelocity) {
        if (Math.abs(((Number) fraction.element).floatValue()) < threshold) {
            final ItemViewHolder viewHolder = holder;
            // Posting runs the close on a later pass of the UI thread, after this callback
            // returns.
            swipeLayout.post(() -> closeSwipeAndUnlock(swipeLayout, viewHolder));
        }
    }

    @Override
    public void onStartClose(SwipeLayout swipeLayout) {
        holder.getApp().lock("Swipe");
    }

    @Override
    public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
        offset.element = leftOffset;
        // E.g. a 400 px drag on a 1080 px screen gives about 0.37, past the 0.3 threshold; a
        // leftward drag gives a negative fraction, hence the abs.
        fraction.element = (float) leftOffset / (float) widthPixels;
        if (Math.abs(((Number) fraction.element).floatValue()) >= threshold) {
            if (leftOffset > 0) {
                if (item.isCompleted()) {
                    ItemViewHolder.getLeftBackground(holder).setBackgroundColor(ContextCompat.getColor(ItemViewHolder.getSwipeBackground(holder).getContext(), ColorRes.COMPLETED_SWIPE));
                } else {
                    ItemViewHolder.getLeftBackground(holder).setBackgroundColor(ContextCompat.getColor(ItemViewHolder.getSwipeBackground(holder).getContext(), ColorRes.ACTIVE_SWIPE));
                }
            } else if (leftOffset < 0) {
                ItemViewHolder.getRightBackground(holder).setBackgroundColor(ContextCompat.getColor(ItemViewHolder.getSwipeBackground(holder).getContext(), ColorRes.DELETE_SWIPE));
            }
        } else {
            // Below the threshold both backgrounds return to neutral, so a drag that is released
            // early shows no action color.
            ItemViewHolder.getLeftBackground(holder).setBackgroundColor(ContextCompat.getColor(ItemViewHolder.getSwipeBackground(holder).getContext(), ColorRes.NEUTRAL_SWIPE));
            ItemViewHolder.getRightBackground(holder).setBackgroundColor(ContextCompat.getColor(ItemViewHolder.getSwipeBackground(holder).getContext(), ColorRes.NEUTRAL_SWIPE));
        }
    }
}
