/*
 * Sends a click on a view to EditorActivity.onSomedayClick, handing over the activity captured at
 * construction along with the clicked view.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class SomedayClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public SomedayClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onSomedayClick(this.activity, view);
   }
}
