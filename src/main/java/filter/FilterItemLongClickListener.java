package filter;

import android.view.View;

import app.groups.Task;

/**
 * Hands a long click to FilterSection.handleTagLongClick; its result tells Android whether the event
 * was consumed.
 */
public final class FilterItemLongClickListener implements View.OnLongClickListener {
    public final FilterSection owner;
    public final Task item;

    public FilterItemLongClickListener(FilterSection owner, Task item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        return this.owner.handleTagLongClick(this.item, it);
    }
}
