/*
 * Relays a dialog selection to EditorActivity.onParentSelectedDialog, forwarding the items list
 * and activity captured at construction plus the dialog and the chosen position which.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import java.util.List;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class ParentSelectedDialogListener implements DialogInterface.OnClickListener {
   public final List items;
   public final EditorActivity activity;

   public ParentSelectedDialogListener(List items, EditorActivity activity) {
      this.items = items;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      EditorActivity.onParentSelectedDialog(this.items, this.activity, dialog, which);
   }
}
