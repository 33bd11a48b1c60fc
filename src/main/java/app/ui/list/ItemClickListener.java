/*
 * Click listener that hands the clicked view and the holder captured at construction to
 * ItemViewHolder.handleItemClick.
 */
package app.ui.list;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ItemClickListener(ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.handleItemClick(this.holder, view);
    }
}
