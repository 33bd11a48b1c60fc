/*
 * Answers, for a time in milliseconds, whether the last started autosync lies less than the loop's
 * window before it. LoopCondition uses this to hold back a requested sync that comes right after
 * another one; before any sync it answers false.
 */
package net.ixlelin.ixlelin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ActiveWindowCheck extends Lambda implements Function1 {
   final Function0 neverSynced;
   final AutosyncLoop autosync;

   ActiveWindowCheck(Function0 neverSynced, AutosyncLoop autosync) {
      super(1);
      this.neverSynced = neverSynced;
      this.autosync = autosync;
   }

   public final Boolean isWithinWindow(long now) {
      boolean within;
      if (!(Boolean)this.neverSynced.invoke()) {
         Long lastSync = AutosyncLoop.getLastSyncTime(this.autosync);
         // This is a strict test: with the 1000 ms window and the last sync at 10,000, now 10,999
         // is inside and 11,000 is not.
         if (now - lastSync < AutosyncLoop.getWindowMs(this.autosync)) {
            within = true;
         } else {
            within = false;
         }
      } else {
         within = false;
      }
      return within;
   }

   @Override
   public Object invoke(Object now) {
      return this.isWithinWindow(((Number)now).longValue());
   }
}
