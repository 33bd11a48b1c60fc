/*
 * Click listener created by GroupViewHolder.bind for each bound group. A click calls onRowClick,
 * which ends in adapter.toggleGroup and so in the adapter's onToggleCollapseGroup callback for
 * that group.
 */
package app.ui.list;

import android.view.View;

import app.groups.ItemGroup;

public final class GroupClickListener implements View.OnClickListener {
    public final TaskListAdapter adapter;
    public final ItemGroup group;

    public GroupClickListener(TaskListAdapter taskListAdapter, ItemGroup group) {
        this.adapter = taskListAdapter;
        this.group = group;
    }

    @Override
    public final void onClick(View it) {
        TaskListAdapter.GroupViewHolder.onRowClick(this.adapter, this.group, it);
    }
}
