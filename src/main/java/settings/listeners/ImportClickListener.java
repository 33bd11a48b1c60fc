/*
 * Routes a preference click to SettingsActivity.SettingsFragment.onImportClick with the fragment
 * given at construction and the clicked preference. It returns that call's result as the handled
 * flag.
 */
package settings.listeners;

import android.preference.Preference;

import net.ixlelin.ixlelin.activity_settings.SettingsActivity;

public final class ImportClickListener implements Preference.OnPreferenceClickListener
{
    public final SettingsActivity.SettingsFragment settings;

    public ImportClickListener(SettingsActivity.SettingsFragment settings)
    {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        return SettingsActivity.SettingsFragment.onImportClick(settings, preference);
    }
}
