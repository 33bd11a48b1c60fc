/*
 * Handles a dialog being cancelled, such as by a back press or a tap outside it, by forwarding it
 * to EditorActivity.onTimeDialogCancel with the stored activity.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class TimeDialogCancelListener implements DialogInterface.OnCancelListener {
   public final EditorActivity activity;

   public TimeDialogCancelListener(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      EditorActivity.onTimeDialogCancel(this.activity, dialog);
   }
}
