/*
 * Runnable holding a MainActivity, so MainActivity.refreshCurrentViewCallback can be posted and
 * run later for that activity.
 */
package app.ui.list;

import net.ixlelin.ixlelin.activity_main.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.refreshCurrentViewCallback(this.activity);
    }
}
