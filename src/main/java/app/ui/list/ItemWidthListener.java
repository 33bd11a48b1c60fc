/*
 * Click listener that forwards the holder captured at construction and the clicked view to
 * ItemViewHolder.onWidthClick.
 */
package app.ui.list;

import android.view.View;

public final class ItemWidthListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ItemWidthListener(ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.onWidthClick(this.holder, view);
    }
}
