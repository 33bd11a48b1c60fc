/*
 * Relays a dialog option click to EditorActivity.onListOptionClick, forwarding the Callback2 and
 * activity captured at construction plus the dialog and the chosen position which.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import callback.Callback2;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class PickerDialogListener implements DialogInterface.OnClickListener {
   public final EditorActivity activity;
   public final Callback2 callback;

   public PickerDialogListener(Callback2 callback, EditorActivity activity) {
      this.callback = callback;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      EditorActivity.onListOptionClick(this.callback, this.activity, dialog, which);
   }
}
