package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

/**
 * Forwards each click to EditorActivity.onProjectButtonClick along with the captured activity.
 */
public final class TagClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public TagClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onProjectButtonClick(this.activity, view);
   }
}
