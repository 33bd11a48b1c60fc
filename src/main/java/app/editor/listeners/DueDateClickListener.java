/*
 * Routes a click on a view to EditorActivity.onDueDateClick, passing the activity stored at
 * construction together with the clicked view.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class DueDateClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public DueDateClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onDueDateClick(this.activity, view);
   }
}
