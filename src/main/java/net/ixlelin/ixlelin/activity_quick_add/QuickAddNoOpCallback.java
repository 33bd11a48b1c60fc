/*
 * Shared zero-argument function passed to saveItems as its completion callback; invoke does
 * nothing and returns Unit, so save completion is ignored.
 */
package net.ixlelin.ixlelin.activity_quick_add;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QuickAddNoOpCallback extends Lambda implements Function0 {
   public static final QuickAddNoOpCallback INSTANCE = new QuickAddNoOpCallback();

   QuickAddNoOpCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.noOp();
      return Unit.INSTANCE;
   }

   public final void noOp() {
   }
}
