/*
 * Click listener that forwards the holder captured at construction and the clicked view to
 * ItemViewHolder.onToggleClick.
 */
package app.ui.list;

import android.view.View;

public final class ItemToggleListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ItemToggleListener(ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.onToggleClick(this.holder, view);
    }
}
