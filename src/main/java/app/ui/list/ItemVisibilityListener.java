/*
 * Click listener that forwards the holder captured at construction and the clicked view to
 * ItemViewHolder.onVisibilityClick.
 */
package app.ui.list;

import android.view.View;

public final class ItemVisibilityListener implements View.OnClickListener {
    public final ItemViewHolder holder;

    public ItemVisibilityListener(ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ItemViewHolder.onVisibilityClick(this.holder, view);
    }
}
