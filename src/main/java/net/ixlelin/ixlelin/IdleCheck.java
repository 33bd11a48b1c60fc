/*
 * Answers, for a time in milliseconds, whether more than the loop's minimum interval has passed
 * since the last started sync. Before any sync it answers false.
 */
package net.ixlelin.ixlelin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class IdleCheck extends Lambda implements Function1 {
   final Function0 neverSynced;
   final AutosyncLoop autosync;

   IdleCheck(Function0 neverSynced, AutosyncLoop autosync) {
      super(1);
      this.neverSynced = neverSynced;
      this.autosync = autosync;
   }

   public final Boolean isIntervalElapsed(long now) {
      boolean elapsed;
      // This is checked first because lastSyncTime stays null until the first sync, and a null
      // value would fail to unbox in the subtraction below.
      if (!(Boolean)this.neverSynced.invoke()) {
         Long lastSync = AutosyncLoop.getLastSyncTime(this.autosync);
         // With 5000 ms and the last sync at 10,000, now 15,001 passes and now 15,000 does not.
         if (now - lastSync > AutosyncLoop.getMinIntervalMs(this.autosync)) {
            elapsed = true;
         } else {
            elapsed = false;
         }
      } else {
         elapsed = false;
      }
      return elapsed;
   }

   @Override
   public Object invoke(Object now) {
      return this.isIntervalElapsed(((Number)now).longValue());
   }
}
