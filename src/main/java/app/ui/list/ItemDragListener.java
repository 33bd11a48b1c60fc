/*
 * Click listener that forwards the captured holder and the clicked view to
 * ItemViewHolder.onDragClick.
 */
package app.ui.list;

import android.view.View;

public final class ItemDragListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ItemDragListener(ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.onDragClick(this.holder, view);
    }
}
