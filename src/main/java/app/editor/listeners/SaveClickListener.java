/*
 * Routes a click on a view to EditorActivity.movedButton, passing the activity stored at
 * construction together with the clicked view.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class SaveClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public SaveClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.movedButton(this.activity, view);
   }
}
