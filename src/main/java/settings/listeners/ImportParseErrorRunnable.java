/*
 * Wraps a call to SettingsActivity.SettingsFragment.reportImportParseError in a Runnable. It
 * carries the fragment and the BackupResult given at construction, so both reach the report when
 * it runs.
 */
package settings.listeners;

import app.backup.BackupResult;

import net.ixlelin.ixlelin.activity_settings.SettingsActivity;

public final class ImportParseErrorRunnable implements Runnable
{
    public final SettingsActivity.SettingsFragment settings;
    public final BackupResult task;

    public ImportParseErrorRunnable(SettingsActivity.SettingsFragment settings, BackupResult task)
    {
        this.settings = settings;
        this.task = task;
    }

    @Override
    public final void run()
    {
        SettingsActivity.SettingsFragment.reportImportParseError(settings, task);
    }
}
