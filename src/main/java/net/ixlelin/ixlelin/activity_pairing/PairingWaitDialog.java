/*
 * Shows a titled wait dialog with an optional message and an optional cancel button.
 * FACTORY.newInstance sets the title, message and listener before the dialog exists.
 * onCreateDialog then inflates the layout, sets the message's visibility and adds the cancel
 * button only if a listener is set. Pressing cancel cancels the dialog and then invokes the
 * listener. The setters take effect only if they are called before onCreateDialog runs.
 */
package net.ixlelin.ixlelin.activity_pairing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.reminders.LayoutIds;
import app.reminders.StyleIds;
import app.reminders.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import pairing.CancelClickListener;

import app.util.ViewUtils;

public final class PairingWaitDialog extends DialogFragment {
   public static final PairingWaitDialog.PairingWaitDialogFactory FACTORY = new PairingWaitDialog.PairingWaitDialogFactory(null);
   /**
    * Invoked after the cancel button cancels the dialog; a null listener also means no cancel
    * button is built.
    */
   private Function0 listener;
   private String title = "Please Wait";
   private String cancelLabel = "Cancel";
   /**
    * These fields hold state only in this instance; nothing here writes them to the fragment
    * arguments or the saved state.
    */
   private String message = "";

   /**
    * Public static entry point that forwards to the private cancelDialog.
    */
   public static void onCancelClicked(PairingWaitDialog dialog, DialogInterface dialogInterface, int which) {
      cancelDialog(dialog, dialogInterface, which);
   }

   private final void updateMessageVisibility(View root) {
      TextView view = root.findViewById(ViewIds.waitMessage);
      view.setText(this.message);
      // The view is hidden when the text read back from it equals the empty string, as it does for
      // the default message, and shown otherwise.
      if (Intrinsics.areEqual(view.getText(), "")) {
         Intrinsics.checkNotNull(view);
         ViewUtils.hide(view);
      } else {
         Intrinsics.checkNotNull(view);
         ViewUtils.show(view);
      }

   }

   private static final void cancelDialog(PairingWaitDialog dialog, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      // The dialog is cancelled first, so the listener always runs after the dialog has been
      // cancelled.
      dialogInterface.cancel();
      Function0 listener = dialog.listener;
      if (listener != null) {
         listener.invoke();
      }

   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), StyleIds.waitDialogTheme);
      Activity activity = this.getActivity();
      View dialogView = null;
      if (activity != null) {
         LayoutInflater inflater = activity.getLayoutInflater();
         if (inflater != null) {
            // Inflated with no parent because the AlertDialog hosts the view through setView.
            dialogView = inflater.inflate(LayoutIds.waitDialog, null);
         }
      }

      // With no attached activity, dialogView stays null and this check throws a
      // NullPointerException.
      Intrinsics.checkNotNull(dialogView);
      this.updateMessageVisibility(dialogView);
      builder.setTitle(this.title).setView(dialogView);
      // Without a listener no negative button is added, so this code gives the dialog no button of
      // its own.
      if (this.listener != null) {
         builder.setNegativeButton(this.cancelLabel, new CancelClickListener(this));
      }

      AlertDialog dialog = builder.create();
      Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
      return dialog;
   }

   public final void setListener(Function0 listener) {
      this.listener = listener;
   }

   public final void setMessage(String message) {
      Intrinsics.checkNotNullParameter(message, "<set-?>");
      this.message = message;
   }

   public final void setTitle(String title) {
      Intrinsics.checkNotNullParameter(title, "<set-?>");
      this.title = title;
   }

   public static final class PairingWaitDialogFactory {
      private PairingWaitDialogFactory() {
      }

      public PairingWaitDialogFactory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * The title is required; a null message keeps the empty default, and a null listener leaves
       * the cancel button out.
       */
      public final PairingWaitDialog newInstance(String title, String message, Function0 listener) {
         Intrinsics.checkNotNullParameter(title, "title");
         PairingWaitDialog fragment = new PairingWaitDialog();
         fragment.setTitle(title);
         if (message != null) {
            fragment.setMessage(message);
         }

         if (listener != null) {
            fragment.setListener(listener);
         }

         return fragment;
      }
   }
}
