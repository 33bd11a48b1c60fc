/*
 * Routes a toolbar menu item click to EditorActivity.onOptionsItemSelected with the stored
 * activity, and returns that call's boolean so the toolbar can tell whether the item was handled.
 */
package app.editor.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
   public final EditorActivity activity;

   public MenuItemClickListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      return EditorActivity.onOptionsItemSelected(this.activity, item);
   }
}
