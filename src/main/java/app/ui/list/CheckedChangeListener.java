/*
 * Connects CompoundButton's checked-change callback to ItemViewHolder.handleCheckedChange, passing
 * the holder captured at construction together with the button and its new checked state.
 */
package app.ui.list;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemViewHolder holder;

    public CheckedChangeListener(ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ItemViewHolder.handleCheckedChange(this.holder, button, isChecked);
    }
}
