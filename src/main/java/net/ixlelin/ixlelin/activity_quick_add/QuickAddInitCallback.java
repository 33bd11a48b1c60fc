/*
 * Single shared one-argument function passed to initialize when the activity is created. invoke
 * casts its argument to ApplicationInitializedEventArgs, throws if it is null, and otherwise does
 * nothing before returning Unit.
 */
package net.ixlelin.ixlelin.activity_quick_add;

import app.reminders.ApplicationInitializedEventArgs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class QuickAddInitCallback extends Lambda implements Function1 {
   public static final QuickAddInitCallback INSTANCE = new QuickAddInitCallback();

   QuickAddInitCallback() {
      super(1);
   }

   public final void initialize(ApplicationInitializedEventArgs it) {
      Intrinsics.checkNotNullParameter(it, "it");
   }

   @Override
   public Object invoke(Object p0) {
      this.initialize((ApplicationInitializedEventArgs)p0);
      return Unit.INSTANCE;
   }
}
