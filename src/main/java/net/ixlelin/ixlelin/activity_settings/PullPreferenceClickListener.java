/*
 * Routes a preference click to SyncInitHandler.onPullPreferenceClick, passing the fragment and
 * entry captured at construction plus the clicked preference, and returns the handler's boolean as
 * the click result.
 */
package net.ixlelin.ixlelin.activity_settings;

import android.preference.Preference;

public final class PullPreferenceClickListener implements Preference.OnPreferenceClickListener {
  public final SettingsActivity.SettingsFragment fragment;

  public final Preference entry;

  public PullPreferenceClickListener(SettingsActivity.SettingsFragment fragment, Preference entry) {
    this.fragment = fragment;
    this.entry = entry;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return SettingsActivity.SettingsFragment.SyncInitHandler.onPullPreferenceClick(this.fragment, this.entry, preference);
  }
}
