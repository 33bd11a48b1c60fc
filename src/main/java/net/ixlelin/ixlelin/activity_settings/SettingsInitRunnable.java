/*
 * Wraps SettingsInitHandler.initSettings for a given settings activity so it can run later as a
 * Runnable.
 */
package net.ixlelin.ixlelin.activity_settings;

public final class SettingsInitRunnable implements Runnable {
  public final SettingsActivity activity;

  public SettingsInitRunnable(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    SettingsActivity.SettingsInitHandler.initSettings(this.activity);
  }
}
