/*
 * Runnable that captures a SwipeLayout and its ItemViewHolder, so that
 * ItemViewHolder.SwipeListener.closeSwipe can be called with both once the runnable is posted and
 * run.
 */
package app.ui.list;

import com.daimajia.swipe.SwipeLayout;

public final class SwipeOpenRunnable implements Runnable {
    public final SwipeLayout swipeLayout;
    public final ItemViewHolder holder;

    public SwipeOpenRunnable(SwipeLayout swipeLayout, ItemViewHolder itemViewHolder) {
        this.swipeLayout = swipeLayout;
        this.holder = itemViewHolder;
    }

    @Override
    public final void run() {
        ItemViewHolder.SwipeListener.closeSwipe(this.swipeLayout, this.holder);
    }
}
