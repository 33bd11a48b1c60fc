/*
 * Wraps one sync failure report as a Runnable so it can be queued and run later. run passes both
 * stored fields unchanged, activity first.
 */
package net.ixlelin.ixlelin.activity_main;

/**
 * Deferred onRefreshErrorStatic call carrying the text captured at construction.
 */
public final class SyncFailureRunnable implements Runnable {
   public final MainActivity activity;
   public final String text;

   public SyncFailureRunnable(MainActivity activity, String text) {
      this.activity = activity;
      this.text = text;
   }

   @Override
   public final void run() {
      MainActivity.SyncFailureHandler.onRefreshErrorStatic(this.activity, this.text);
   }
}
