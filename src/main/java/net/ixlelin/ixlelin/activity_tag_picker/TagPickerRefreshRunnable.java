/*
 * Wraps TagPickerActivity.Actions.refresh for one activity so the refresh can run later as a
 * Runnable.
 */
package net.ixlelin.ixlelin.activity_tag_picker;

public final class TagPickerRefreshRunnable implements Runnable {
  public final TagPickerActivity activity;

  public TagPickerRefreshRunnable(TagPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    TagPickerActivity.Actions.refresh(this.activity);
  }
}
