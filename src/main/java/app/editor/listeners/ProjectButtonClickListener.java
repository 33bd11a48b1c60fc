/*
 * A click listener for the project button. It keeps one EditorActivity and, on every click, passes
 * it with the clicked view to a static EditorActivity handler.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

/**
 * Forwards each click to EditorActivity.onProjectButtonClick along with the captured activity.
 */
public final class ProjectButtonClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public ProjectButtonClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onProjectButtonClick(this.activity, view);
   }
}
