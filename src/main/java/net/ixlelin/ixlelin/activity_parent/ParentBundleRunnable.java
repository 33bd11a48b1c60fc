/*
 * Runnable that holds a ParentActivity, a string key and an extras Bundle and passes them to
 * ParentActivity.ViewSetupAction.setupStatic when run; the Bundle is held by reference.
 */
package net.ixlelin.ixlelin.activity_parent;

import android.os.Bundle;

public final class ParentBundleRunnable implements Runnable {
   public final ParentActivity activity;
   public final String key;
   public final Bundle extras;

   public ParentBundleRunnable(ParentActivity activity, String key, Bundle extras) {
      this.activity = activity;
      this.key = key;
      this.extras = extras;
   }

   @Override
   public final void run() {
      ParentActivity.ViewSetupAction.setupStatic(this.activity, this.key, this.extras);
   }
}
