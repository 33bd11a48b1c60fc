/*
 * Routes a preference click to SyncInitHandler.onSyncPreferenceClick. It passes the fragment, the
 * entry and the initialization event args captured at construction, together with the clicked
 * preference. The handler's boolean is returned as the click result.
 */
package net.ixlelin.ixlelin.activity_settings;

import android.preference.Preference;

import app.reminders.ApplicationInitializedEventArgs;

public final class SyncPreferenceClickListener implements Preference.OnPreferenceClickListener {
  public final SettingsActivity.SettingsFragment fragment;

  public final Preference entry;

  public final ApplicationInitializedEventArgs eventArgs;

  public SyncPreferenceClickListener(SettingsActivity.SettingsFragment fragment, Preference entry, ApplicationInitializedEventArgs eventArgs) {
    this.fragment = fragment;
    this.entry = entry;
    this.eventArgs = eventArgs;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return SettingsActivity.SettingsFragment.SyncInitHandler.onSyncPreferenceClick(this.fragment, this.entry, this.eventArgs, preference);
  }
}
