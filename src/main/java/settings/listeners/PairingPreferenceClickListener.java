/*
 * Routes a preference click to SettingsActivity.SettingsFragment.onPairingPreferenceClick with the
 * fragment held since construction and the clicked preference. It returns that call's result as
 * the click-handled flag.
 */
package settings.listeners;

import android.preference.Preference;

import net.ixlelin.ixlelin.activity_settings.SettingsActivity;

public final class PairingPreferenceClickListener implements Preference.OnPreferenceClickListener
{
    public final SettingsActivity.SettingsFragment settings;

    public PairingPreferenceClickListener(SettingsActivity.SettingsFragment settings)
    {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        return SettingsActivity.SettingsFragment.onPairingPreferenceClick(settings, preference);
    }
}
