/*
 * Sends a click on a view to EditorActivity.onDeleteAlert, handing over the activity captured at
 * construction along with the clicked view.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class DeleteClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public DeleteClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onDeleteAlert(this.activity, view);
   }
}
