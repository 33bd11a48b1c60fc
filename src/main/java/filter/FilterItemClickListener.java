/*
 * Ties clicks to one Task inside one FilterSection; each click hands the section, that task and
 * the clicked view to FilterSection.onTagClick.
 */
package filter;

import android.view.View;

import app.groups.Task;

public final class FilterItemClickListener implements View.OnClickListener {
    public final FilterSection owner;
    public final Task item;

    public FilterItemClickListener(FilterSection owner, Task item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FilterSection.onTagClick(this.owner, this.item, view);
    }
}
