/*
 * Click listener that holds an adapter and a task; on click it passes both, with the clicked view,
 * to SubitemAdapter.SettingsClicks.handleClick.
 */
package app.reminders;

import android.view.View;

import app.groups.Task;

public final class ItemClickListener implements View.OnClickListener {
    public final SubitemAdapter owner;
    public final Task item;

    public ItemClickListener(SubitemAdapter subitemAdapter, Task task) {
        this.owner = subitemAdapter;
        this.item = task;
    }

    @Override
    public final void onClick(View view) {
        SubitemAdapter.SettingsClicks.handleClick(this.owner, this.item, view);
    }
}
