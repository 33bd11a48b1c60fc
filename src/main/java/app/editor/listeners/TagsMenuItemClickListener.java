/*
 * A click listener for the tags menu item. It keeps one EditorActivity and, on every click, passes
 * it with the view to a static EditorActivity handler.
 */
package app.editor.listeners;

import android.view.View;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

/**
 * Forwards each click to EditorActivity.onTagsMenuItem along with the captured activity.
 */
public final class TagsMenuItemClickListener implements View.OnClickListener {
   public final EditorActivity activity;

   public TagsMenuItemClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      EditorActivity.onTagsMenuItem(this.activity, view);
   }
}
