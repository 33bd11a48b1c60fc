/*
 * Wraps a call to SyncInitHandler.bindActions with a settings fragment and initialization event
 * args, so the binding can be queued and run later as a Runnable.
 */
package net.ixlelin.ixlelin.activity_settings;

import app.reminders.ApplicationInitializedEventArgs;

public final class BindActionsRunnable implements Runnable {
  public final SettingsActivity.SettingsFragment fragment;

  public final ApplicationInitializedEventArgs eventArgs;

  public BindActionsRunnable(SettingsActivity.SettingsFragment fragment, ApplicationInitializedEventArgs eventArgs) {
    this.fragment = fragment;
    this.eventArgs = eventArgs;
  }

  @Override
  public final void run() {
    SettingsActivity.SettingsFragment.SyncInitHandler.bindActions(this.fragment, this.eventArgs);
  }
}
