/*
 * Click listener that forwards each click, with the clicked view, to
 * ParentActivity.ViewSetupAction.onAddClickStatic for the held activity.
 */
package net.ixlelin.ixlelin.activity_parent;

import android.view.View;

public final class ParentClickListener implements View.OnClickListener {
   public final ParentActivity activity;

   public ParentClickListener(ParentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      ParentActivity.ViewSetupAction.onAddClickStatic(this.activity, v);
   }
}
