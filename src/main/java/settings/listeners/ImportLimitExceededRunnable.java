/*
 * Wraps a call to SettingsActivity.SettingsFragment.reportImportLimitExceeded for one fragment in
 * a Runnable, so the report can be passed wherever a Runnable is accepted and run later.
 */
package settings.listeners;

import net.ixlelin.ixlelin.activity_settings.SettingsActivity;

public final class ImportLimitExceededRunnable implements Runnable
{
    public final SettingsActivity.SettingsFragment settings;

    public ImportLimitExceededRunnable(SettingsActivity.SettingsFragment settings)
    {
        this.settings = settings;
    }

    @Override
    public final void run()
    {
        SettingsActivity.SettingsFragment.reportImportLimitExceeded(settings);
    }
}
