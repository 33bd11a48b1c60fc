/*
 * Runnable that, when run, passes the held activity and name string unchanged to
 * ParentActivity.RefreshFailureHandler.refreshFailedStatic.
 */
package net.ixlelin.ixlelin.activity_parent;

public final class ParentNameRunnable implements Runnable {
   public final ParentActivity activity;
   public final String name;

   public ParentNameRunnable(ParentActivity activity, String name) {
      this.activity = activity;
      this.name = name;
   }

   @Override
   public final void run() {
      ParentActivity.RefreshFailureHandler.refreshFailedStatic(this.activity, this.name);
   }
}
