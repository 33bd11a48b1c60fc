/*
 * Holds the activity and the merge flag so that
 * MainActivity.SyncSuccessHandler.finishRefreshStatic can be run later as a Runnable.
 */
package net.ixlelin.ixlelin.activity_main;

public final class SyncSuccessRunnable implements Runnable {
   public final MainActivity activity;
   public final boolean wasDataMerged;

   public SyncSuccessRunnable(MainActivity activity, boolean wasDataMerged) {
      this.activity = activity;
      this.wasDataMerged = wasDataMerged;
   }

   @Override
   public final void run() {
      // Unlike SyncDoneRunnable, the activity goes first here, which is the order
      // finishRefreshStatic takes.
      MainActivity.SyncSuccessHandler.finishRefreshStatic(this.activity, this.wasDataMerged);
   }
}
