/*
 * Routes a preference click to SyncInitHandler.onPushPreferenceClick, passing the fragment and
 * entry captured at construction plus the clicked preference, and returns the handler's boolean as
 * the click result.
 */
package net.ixlelin.ixlelin.activity_settings;

import android.preference.Preference;

public final class PushPreferenceClickListener implements Preference.OnPreferenceClickListener {
  public final SettingsActivity.SettingsFragment fragment;

  public final Preference entry;

  public PushPreferenceClickListener(SettingsActivity.SettingsFragment fragment, Preference entry) {
    this.fragment = fragment;
    this.entry = entry;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return SettingsActivity.SettingsFragment.SyncInitHandler.onPushPreferenceClick(this.fragment, this.entry, preference);
  }
}
