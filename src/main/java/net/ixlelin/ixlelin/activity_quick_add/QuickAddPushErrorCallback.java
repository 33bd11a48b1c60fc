package net.ixlelin.ixlelin.activity_quick_add;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The item is already stored locally before the push, so a push failure only logs.
 */
final class QuickAddPushErrorCallback extends Lambda implements Function0 {
   final QuickAddActivity activity;

   QuickAddPushErrorCallback(QuickAddActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public Object invoke() {
      this.onError();
      return Unit.INSTANCE;
   }

   public final void onError() {
      Log.d(this.activity.getLogTag(), "Quick Add push error");
   }
}
