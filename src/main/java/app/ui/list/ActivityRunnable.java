/*
 * Runnable that calls NavigationDrawerController.runDeferred with the controller captured at
 * construction, so the call can be posted and run later.
 */
package app.ui.list;

public final class ActivityRunnable implements Runnable {
    public final NavigationDrawerController controller;

    public ActivityRunnable(NavigationDrawerController navigationDrawerController) {
        this.controller = navigationDrawerController;
    }

    @Override
    public final void run() {
        NavigationDrawerController.runDeferred(this.controller);
    }
}
