/*
 * Reads the app's settings from the shared preferences that PrefsHelper returns for a context, and
 * gives each key a default when it is absent. Instance methods serve holders of an AppPreferences
 * built on a context, while the Companion methods take the context on each call; the two static
 * methods forward to the Companion. Nothing here writes preferences.
 */
package net.ixlelin.ixlelin;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PrefsHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

import app.groups.ListKind;
import app.groups.ListView;
import app.groups.NavList;
import app.groups.Weekday;

import app.util.DateUtils;

import app.reminders.SyncConfig;
import app.reminders.SyncType;

public final class AppPreferences {
   public static final AppPreferences.Companion Companion = new AppPreferences.Companion((DefaultConstructorMarker)null);
   private final Context context;

   public AppPreferences(Context context) {
      this.context = context;
   }

   public final boolean isHideNotesByDefault() {
      return PrefsHelper.get(this.context).getBoolean("hide_notes_by_default_switch", false);
   }

   public final boolean isProjectTypeSwitchOn() {
      return Companion.isProjectSwitchOn(this.context);
   }

   /**
    * Static form for Kotlin callers, which cannot reach the Companion field.
    */
   public static final int getFirstDayOfWeek(Context context) {
      return Companion.getFirstDayOfWeek(context);
   }

   /**
    * Static form for Kotlin callers (the settings screen).
    */
   public static final SyncConfig getSyncSettings(Context context) {
      return Companion.getSyncSettings(context);
   }

   public final ListView getStartupList() {
      // A null stored value also falls back to the key "i". ListKind.Companion.fromKey turns the
      // key into the list that is wrapped in a NavList and a ListView.
      String stored = PrefsHelper.get(this.context).getString("startup_list", "i");
      String key;
      if (stored != null) {
         key = stored;
      } else {
         key = "i";
      }

      return new ListView(new NavList(ListKind.Companion.fromKey(key)));
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * The default is false, so autosync stays off until the setting is stored as true.
       */
      public final boolean isAutoSyncEnabled(Context context) {
         return PrefsHelper.get(context).getBoolean("autoSync", false);
      }

      public final SyncConfig getSyncSettings(Context context) {
         SharedPreferences prefs = PrefsHelper.get(context);
         SyncType local = SyncType.Local;
         SyncType type;
         // Only a stored value equal to the Local key selects Local. Any other stored value,
         // including one that matches no SyncType, selects Service, and an absent value defaults
         // to Local.
         if (!Objects.equals(prefs.getString("sync_type_list", local.getKey()), local.getKey())) {
            type = SyncType.Service;
         } else {
            type = local;
         }

         // getString can hand back null for these keys, so each one is mapped to an empty string;
         // the login and the encryption key stay nullable.
         String storedHost = prefs.getString("host", "");
         String host = storedHost == null ? "" : storedHost;
         String storedPort = prefs.getString("port", "");
         String port = storedPort == null ? "" : storedPort;
         String storedKey = prefs.getString("key", "");
         String key = storedKey == null ? "" : storedKey;
         String login = prefs.getString("sync_login", null);
         String encryptionKey = prefs.getString("encryption_key", null);
         // The fifth argument is a fixed string and is not read from preferences.
         return new SyncConfig(type, host, port, key, "1.1.1", login, encryptionKey);
      }

      public final boolean isQuickAddEnabled(Context context) {
         return PrefsHelper.get(context).getBoolean("enable_quick_add_switch", false);
      }

      public final boolean isDiagnosticsMode(Context context) {
         return PrefsHelper.get(context).getBoolean("diagnosticsMode", false);
      }

      public final boolean isProjectSwitchOn(Context context) {
         return PrefsHelper.get(context).getBoolean("project_type_switch", false);
      }

      public final int getFirstDayOfWeek(Context context) {
         // The week-start switch picks Monday or Sunday, and DateUtils.toCalendarDay converts that
         // weekday's value. When the switch is absent, Sunday is used.
         return this.isWeekStartsOnMonday(context) ? DateUtils.INSTANCE.toCalendarDay(Weekday.Monday.getValue()) : DateUtils.INSTANCE.toCalendarDay(Weekday.Sunday.getValue());
      }

      public final boolean isWeekStartsOnMonday(Context context) {
         return PrefsHelper.get(context).getBoolean("week_starts_switch", false);
      }
   }
}
