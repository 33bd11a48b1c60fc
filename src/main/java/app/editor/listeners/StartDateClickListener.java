/*
 * A click listener for the start date. It keeps one EditorActivity and, on every click, passes it
 * with the view to a static EditorActivity handler.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

/**
 * Forwards each click to EditorActivity.onStartDateClick along with the captured activity.
 */
public final class StartDateClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public StartDateClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onStartDateClick(this.activity, view);
   }
}
