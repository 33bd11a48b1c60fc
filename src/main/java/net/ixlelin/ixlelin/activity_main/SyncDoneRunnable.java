/*
 * Holds the merge flag and the activity so that MainActivity.SyncDoneHandler.drawerRefreshStatic
 * can be run later as a Runnable.
 */
package net.ixlelin.ixlelin.activity_main;

public final class SyncDoneRunnable implements Runnable {
   public final boolean wasDataMerged;
   public final MainActivity activity;

   public SyncDoneRunnable(boolean wasDataMerged, MainActivity activity) {
      this.wasDataMerged = wasDataMerged;
      this.activity = activity;
   }

   @Override
   public final void run() {
      // The flag goes first and the activity second, in the order drawerRefreshStatic takes them.
      MainActivity.SyncDoneHandler.drawerRefreshStatic(this.wasDataMerged, this.activity);
   }
}
