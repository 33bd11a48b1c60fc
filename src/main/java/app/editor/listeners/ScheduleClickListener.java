/*
 * Sends a click on a view to EditorActivity.onScheduleClick, handing over the activity captured at
 * construction along with the clicked view.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class ScheduleClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public ScheduleClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onScheduleClick(this.activity, view);
   }
}
