/*
 * A click listener that keeps one EditorActivity and passes it, together with the clicked view, to
 * a static handler on that class; it holds no other state.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

/**
 * Forwards each click to EditorActivity.onParentClick along with the captured activity.
 */
public final class ParentButtonClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public ParentButtonClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onParentClick(this.activity, view);
   }
}
