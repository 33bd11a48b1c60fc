/*
 * Runnable that, when run, calls ParentActivity.SyncResultHandler.UiRefresh.refreshOnUi for the
 * held activity and does nothing else.
 */
package net.ixlelin.ixlelin.activity_parent;

public final class ParentStartRunnable implements Runnable {
   public final ParentActivity activity;

   public ParentStartRunnable(ParentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      ParentActivity.SyncResultHandler.UiRefresh.refreshOnUi(this.activity);
   }
}
