/*
 * Click listener fixed to one holder and one Item at construction; a click calls
 * ItemViewHolder.onEditClick with both and the clicked view.
 */
package app.ui.list;

import android.view.View;

import app.groups.Item;

public final class ItemEditListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final Item item;

    public ItemEditListener(ItemViewHolder itemViewHolder, Item item) {
        this.holder = itemViewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.onEditClick(this.holder, this.item, view);
    }
}
