/*
 * Runnable that, when run, passes the held MainActivity to
 * MainActivity.ScheduledRefreshAction.refreshIfScheduled and does nothing else.
 */
package net.ixlelin.ixlelin.activity_main;

public final class AutosyncTickRunnable implements Runnable {
   public final MainActivity activity;

   public AutosyncTickRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity.ScheduledRefreshAction.refreshIfScheduled(this.activity);
   }
}
