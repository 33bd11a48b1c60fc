/*
 * Routes a preference click to SettingsActivity.SettingsFragment.onExportClick. It passes the
 * fragment and preference fixed at construction, along with the preference that was clicked.
 */
package settings.listeners;

import android.preference.Preference;

import net.ixlelin.ixlelin.activity_settings.SettingsActivity;

public final class ExportClickListener implements Preference.OnPreferenceClickListener
{
    public final SettingsActivity.SettingsFragment settings;
    public final Preference preference;

    public ExportClickListener(SettingsActivity.SettingsFragment settings, Preference preference)
    {
        this.settings = settings;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        // The call's result becomes the click-handled flag that Android reads from this listener.
        return SettingsActivity.SettingsFragment.onExportClick(settings, this.preference, preference);
    }
}
