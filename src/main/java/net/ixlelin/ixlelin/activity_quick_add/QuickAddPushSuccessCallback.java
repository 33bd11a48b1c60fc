package net.ixlelin.ixlelin.activity_quick_add;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The String result is only null-checked and otherwise ignored. The log line is the only record of
 * success.
 */
final class QuickAddPushSuccessCallback extends Lambda implements Function1 {
   final QuickAddActivity activity;

   QuickAddPushSuccessCallback(QuickAddActivity activity) {
      super(1);
      this.activity = activity;
   }

   public final void onSuccess(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Log.d(this.activity.getLogTag(), "Quick Add push success");
   }

   @Override
   public Object invoke(Object p0) {
      this.onSuccess((String)p0);
      return Unit.INSTANCE;
   }
}
