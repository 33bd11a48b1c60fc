/*
 * A click listener that keeps one EditorActivity and passes it with the clicked view to a static
 * handler that switches the project type; it holds no other state.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

/**
 * Forwards each click to EditorActivity.toggleProjectType along with the captured activity.
 */
public final class ProjectTypeClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public ProjectTypeClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.toggleProjectType(this.activity, view);
   }
}
