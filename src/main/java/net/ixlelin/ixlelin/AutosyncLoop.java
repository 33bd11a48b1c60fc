/*
 * Decides when to run a sync action and runs it through a HandlerLoop. start assembles a condition
 * from small function objects (setting enabled, never synced, idle, recent window) and hands it to
 * the loop, together with the action, as a SyncAction. Those objects share this instance's
 * lastSyncTime and syncRequested through the static accessors. requestSync only raises a flag, and
 * the sync itself happens when the condition next holds. restart throws unless the loop reports
 * itself scheduled.
 */
package net.ixlelin.ixlelin;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.reminders.AppLogger;
import app.reminders.HandlerLoop;

public final class AutosyncLoop {
   private boolean syncRequested;
   /**
    * This is null until the first sync starts. SyncAction sets it to the start time, and
    * NeverSynced tests it for null.
    */
   private Long lastSyncTime;
   private final String label;
   private final HandlerLoop loop;
   private final int minIntervalMs;
   private final int windowMs;

   public AutosyncLoop(String label) {
      this.label = label;
      this.loop = new HandlerLoop(500);
      // A sync runs once more than 5000 ms have passed since the last one, while a requested sync
      // only waits until 1000 ms have passed.
      this.minIntervalMs = 5000;
      this.windowMs = 1000;
   }

   public static final Long getLastSyncTime(AutosyncLoop autosync) {
      return autosync.lastSyncTime;
   }

   public static final int getMinIntervalMs(AutosyncLoop autosync) {
      return autosync.minIntervalMs;
   }

   public static final int getWindowMs(AutosyncLoop autosync) {
      return autosync.windowMs;
   }

   public static final boolean isSyncRequested(AutosyncLoop autosync) {
      return autosync.syncRequested;
   }

   public static final void logMessage(AutosyncLoop autosync, String message) {
      autosync.log(message);
   }

   public static final void setLastSyncTime(AutosyncLoop autosync, Long lastSyncTime) {
      autosync.lastSyncTime = lastSyncTime;
   }

   public static final void setSyncRequested(AutosyncLoop autosync, boolean syncRequested) {
      autosync.syncRequested = syncRequested;
   }

   private final void log(String message) {
      AppLogger.instance.debug("AutosyncLoop.kt", message);
   }

   public final String getLabel() {
      return this.label;
   }

   /**
    * Only sets the flag; SyncAction clears it when a sync starts.
    */
   public final void requestSync() {
      this.syncRequested = true;
   }

   public final void restart() {
      try {
         // The thrown Exception is caught below and rethrown unchanged through sneakyThrow, so
         // callers receive it as it is.
         if (!this.loop.isScheduled()) {
            throw new Exception("Can't restart a new autosync loop");
         }
         this.loop.restart();
         Log.d("AutosyncLoop", "re-started (" + this.label + ')');
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void start(Context context, Function0 action) {
      Function0 autoSyncEnabled = new AutoSyncEnabledCheck(context);

      // True while no sync has been started yet.
      final class NeverSynced extends Lambda implements Function0 {
         NeverSynced() {
            super(0);
         }

         @Override
         public final Boolean invoke() {
            return AutosyncLoop.getLastSyncTime(AutosyncLoop.this) == null;
         }
      }

      NeverSynced neverSynced = new NeverSynced();
      Function1 idle = new IdleCheck(neverSynced, this);
      Function1 window = new ActiveWindowCheck(neverSynced, this);
      // Each start builds a fresh set of checks, all bound to this instance.
      Function1 condition = new LoopCondition(autoSyncEnabled, neverSynced, idle, this, window);
      this.log("started (" + this.label + ')');
      this.loop.start(new SyncAction(condition, this, action));
   }

   public final void stop() {
      Log.d("AutosyncLoop", "stopped " + this.label);
      this.loop.stop();
   }

   public final boolean isRunning() {
      return this.loop.isScheduled();
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
