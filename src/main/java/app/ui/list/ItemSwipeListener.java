/*
 * Click listener that forwards the holder captured at construction and the clicked view to
 * ItemViewHolder.onSwipeClick.
 */
package app.ui.list;

import android.view.View;

public final class ItemSwipeListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ItemSwipeListener(ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.onSwipeClick(this.holder, view);
    }
}
