package net.ixlelin.ixlelin.activity_tag_picker;

/**
 * Defers a refresh of the picker activity until run.
 */
public final class TagPickerActivityRunnable implements Runnable {
  public final TagPickerActivity activity;

  public TagPickerActivityRunnable(TagPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    TagPickerActivity.Actions.refresh(this.activity);
  }
}
