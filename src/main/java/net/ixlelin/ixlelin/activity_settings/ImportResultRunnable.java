/*
 * Packages a fragment and an import summary so that showing the result can be queued. run passes
 * both stored values unchanged to ImportResultHandler.showImportResult.
 */
package net.ixlelin.ixlelin.activity_settings;

import app.backup.ImportSummary;

/**
 * Defers showing an import summary until this runnable is run.
 */
public final class ImportResultRunnable implements Runnable {
  public final SettingsActivity.SettingsFragment fragment;

  /**
   * Fixed at construction, so a later run shows this summary, not whatever is current when it
   * runs.
   */
  public final ImportSummary importSummary;

  public ImportResultRunnable(SettingsActivity.SettingsFragment fragment, ImportSummary importSummary) {
    this.fragment = fragment;
    this.importSummary = importSummary;
  }

  @Override
  public final void run() {
    SettingsActivity.SettingsFragment.ImportResultHandler.showImportResult(this.fragment, this.importSummary);
  }
}
