/*
 * A zero-argument function that reads the autosync setting for its context on every call, so
 * AutosyncLoop's condition sees a changed setting without a restart.
 */
package net.ixlelin.ixlelin;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AutoSyncEnabledCheck extends Lambda implements Function0 {
   final Context context;

   AutoSyncEnabledCheck(Context context) {
      super(0);
      this.context = context;
   }

   @Override
   public final Boolean invoke() {
      return AppPreferences.Companion.isAutoSyncEnabled(this.context);
   }
}
