/*
 * The step the autosync loop runs: it reads the clock and asks the condition. When the condition
 * holds, it records the time, clears the request flag and runs the sync action.
 */
package net.ixlelin.ixlelin;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.util.Clock;

final class SyncAction extends Lambda implements Function0 {
   final Function1 condition;
   final AutosyncLoop autosync;
   final Function0 action;

   SyncAction(Function1 condition, AutosyncLoop autosync, Function0 action) {
      super(0);
      this.condition = condition;
      this.autosync = autosync;
      this.action = action;
   }

   @Override
   public Object invoke() {
      this.runSync();
      return Unit.INSTANCE;
   }

   public final void runSync() {
      try {
         long now = Clock.Companion.nowMillis();
         if ((Boolean)this.condition.invoke(now)) {
            AutosyncLoop.logMessage(this.autosync, "initiating sync (" + this.autosync.getLabel() + ')');
            // The time and the flag are set before the action runs, so even an action that fails
            // counts as a sync for the interval and window checks.
            AutosyncLoop.setLastSyncTime(this.autosync, now);
            AutosyncLoop.setSyncRequested(this.autosync, false);

            try {
               this.action.invoke();
            } catch (Error innerError) {
               Log.e("runLoop", "Autosync inner loop error (" + this.autosync.getLabel() + "); " + innerError.getMessage() + ' ' + Log.getStackTraceString(innerError));
            }
         }
      } catch (Error error) {
         Log.e("IXLELIN", "Autosync error (" + this.autosync.getLabel() + "); " + error.getMessage() + ' ' + Log.getStackTraceString(error));
      }

   }
}
