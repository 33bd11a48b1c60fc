package net.ixlelin.ixlelin.activity_settings;

/**
 * Defers initSettings on the captured activity until run.
 */
public final class SettingsActivityRunnable implements Runnable {
  public final SettingsActivity activity;

  public SettingsActivityRunnable(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    SettingsActivity.SettingsInitHandler.initSettings(this.activity);
  }
}
