/*
 * Zero-argument function given to syncItem as its success callback; invoke writes one debug line
 * under the activity's log tag and returns Unit.
 */
package net.ixlelin.ixlelin.activity_quick_add;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The log line is the only record of success.
 */
final class QuickAddPushSuccessCallback extends Lambda implements Function0 {
   /**
    * Held only to read its log tag.
    */
   final QuickAddActivity activity;

   QuickAddPushSuccessCallback(QuickAddActivity activity) {
      super(0);
      this.activity = activity;
   }

   public final void onSuccess() {
      Log.d(this.activity.getLogTag(), "Quick Add push success");
   }

   @Override
   public Object invoke() {
      this.onSuccess();
      return Unit.INSTANCE;
   }
}
