/*
 * Runnable that, when run, calls ParentActivity.RefreshSuccessHandler.refreshSucceededStatic with
 * the held activity and does nothing else.
 */
package net.ixlelin.ixlelin.activity_parent;

public final class ParentResumeRunnable implements Runnable {
   public final ParentActivity activity;

   public ParentResumeRunnable(ParentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      ParentActivity.RefreshSuccessHandler.refreshSucceededStatic(this.activity);
   }
}
