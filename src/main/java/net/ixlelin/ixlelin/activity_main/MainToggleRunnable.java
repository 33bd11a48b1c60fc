package net.ixlelin.ixlelin.activity_main;

/**
 * Deferred finishRefreshStatic call with the activity and flag captured at construction.
 */
public final class MainToggleRunnable implements Runnable {
   public final MainActivity activity;
   public final boolean enabled;

   public MainToggleRunnable(MainActivity activity, boolean enabled) {
      this.activity = activity;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      MainActivity.SyncSuccessHandler.finishRefreshStatic(this.activity, this.enabled);
   }
}
