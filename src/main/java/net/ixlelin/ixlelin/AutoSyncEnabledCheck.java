package net.ixlelin.ixlelin;

import android.content.Context;

import h3.Function0;

import i3.Lambda;

final class AutoSyncEnabledCheck extends Lambda implements Function0 {
   final Context context;

   AutoSyncEnabledCheck(Context context) {
      super(0);
      this.context = context;
   }

   @Override
   public final Boolean invoke() {
      // Read on every evaluation, so toggling applies without restarting the loop.
      return AppPreferences.Companion.isAutoSyncEnabled(this.context);
   }
}
