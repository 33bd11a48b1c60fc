/*
 * Click listener fixed to one holder and one Item at construction; a click calls
 * ItemViewHolder.onDeleteClick with both and the clicked view.
 */
package app.ui.list;

import android.view.View;

import app.groups.Item;

public final class ItemDeleteListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final Item item;

    public ItemDeleteListener(ItemViewHolder itemViewHolder, Item item) {
        this.holder = itemViewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.onDeleteClick(this.holder, this.item, view);
    }
}
