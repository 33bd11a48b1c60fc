package net.ixlelin.ixlelin.activity_quick_add;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The item is already stored locally before the push, so a push failure only logs. syncItem
 * passes the error message, which is only null-checked.
 */
final class QuickAddPushErrorCallback extends Lambda implements Function1 {
   final QuickAddActivity activity;

   QuickAddPushErrorCallback(QuickAddActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object p0) {
      this.onError((String)p0);
      return Unit.INSTANCE;
   }

   public final void onError(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Log.d(this.activity.getLogTag(), "Quick Add push error");
   }
}
