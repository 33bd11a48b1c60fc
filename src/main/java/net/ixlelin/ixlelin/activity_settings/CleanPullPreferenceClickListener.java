/*
 * Binds one settings preference to the fragment's clean-pull handler. The fragment and entry are
 * fixed at construction, and every click passes them with the clicked preference to
 * SyncInitHandler.
 */
package net.ixlelin.ixlelin.activity_settings;

import android.preference.Preference;

/**
 * Sends preference clicks to onCleanPullPreferenceClick. Its result tells Android whether the
 * click was handled.
 */
public final class CleanPullPreferenceClickListener implements Preference.OnPreferenceClickListener {
  public final SettingsActivity.SettingsFragment fragment;

  public final Preference entry;

  public CleanPullPreferenceClickListener(SettingsActivity.SettingsFragment fragment, Preference entry) {
    this.fragment = fragment;
    this.entry = entry;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // The stored entry goes in alongside the clicked preference, so the handler receives both, and
    // they need not be the same object.
    return SettingsActivity.SettingsFragment.SyncInitHandler.onCleanPullPreferenceClick(this.fragment, this.entry, preference);
  }
}
