/*
 * Forwards each click to TagPickerActivity.Actions.handleClick, together with the activity
 * captured at construction and the clicked view.
 */
package net.ixlelin.ixlelin.activity_tag_picker;

import android.view.View;

public final class TagPickerClickListener implements View.OnClickListener {
  public final TagPickerActivity activity;

  public TagPickerClickListener(TagPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    TagPickerActivity.Actions.handleClick(this.activity, view);
  }
}
