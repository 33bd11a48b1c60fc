package net.ixlelin.ixlelin.activity_main;

/**
 * Deferred drawerRefreshStatic call with the flag captured at construction. The flag is passed
 * first, then the activity.
 */
public final class MainBooleanRunnable implements Runnable {
   public final boolean enabled;
   public final MainActivity activity;

   public MainBooleanRunnable(boolean enabled, MainActivity activity) {
      this.enabled = enabled;
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity.SyncDoneHandler.drawerRefreshStatic(this.enabled, this.activity);
   }
}
