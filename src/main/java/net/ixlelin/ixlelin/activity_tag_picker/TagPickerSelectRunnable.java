/*
 * Wraps TagPickerActivity.NamedActions.select with an activity and a name captured at
 * construction, so the selection can run later as a Runnable.
 */
package net.ixlelin.ixlelin.activity_tag_picker;

public final class TagPickerSelectRunnable implements Runnable {
  public final TagPickerActivity activity;

  public final String name;

  public TagPickerSelectRunnable(TagPickerActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public final void run() {
    TagPickerActivity.NamedActions.select(this.activity, this.name);
  }
}
