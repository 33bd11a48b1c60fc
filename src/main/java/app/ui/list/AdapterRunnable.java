/*
 * Runnable posted by TaskListAdapter.delayedSaveItem; running it flushes that adapter's queued
 * items through runQueuedSave.
 */
package app.ui.list;

public final class AdapterRunnable implements Runnable {
    public final TaskListAdapter adapter;

    public AdapterRunnable(TaskListAdapter taskListAdapter) {
        this.adapter = taskListAdapter;
    }

    @Override
    public final void run() {
        TaskListAdapter.runQueuedSave(this.adapter);
    }
}
