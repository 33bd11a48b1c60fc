/*
 * Combines the checks that AutosyncLoop builds into the single test SyncAction asks before each
 * sync. Autosync must be on, and then any one of these is enough: no sync yet, an elapsed idle
 * interval, or a pending request outside the recent window.
 */
package net.ixlelin.ixlelin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class LoopCondition extends Lambda implements Function1 {
   final Function0 autoSyncEnabled;
   final Function0 neverSynced;
   final Function1 idle;
   final AutosyncLoop loop;
   final Function1 window;

   LoopCondition(Function0 autoSyncEnabled, Function0 neverSynced, Function1 idle, AutosyncLoop loop, Function1 window) {
      super(1);
      this.autoSyncEnabled = autoSyncEnabled;
      this.neverSynced = neverSynced;
      this.idle = idle;
      this.loop = loop;
      this.window = window;
   }

   public final Boolean shouldSync(long now) {
      // Take the last sync at 10,000. A request made at now 10,500 waits, because it is inside the
      // 1000 ms window, and goes at 11,000; without a request nothing runs until 15,001.
      return (Boolean)this.autoSyncEnabled.invoke() && ((Boolean)this.neverSynced.invoke() || (Boolean)this.idle.invoke(now) || AutosyncLoop.isSyncRequested(this.loop) && !(Boolean)this.window.invoke(now));
   }

   @Override
   public Object invoke(Object now) {
      return this.shouldSync(((Number)now).longValue());
   }
}
