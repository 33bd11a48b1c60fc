/*
 * Builds, shows and returns AlertDialogs that ask the user to confirm an action. showConfirmDialog
 * is the general two-button form, and showContinueDialog and showDeleteDialog call it with fixed
 * button labels. showPositiveDialog builds a one-button dialog on its own. Each button runs a
 * Function0 from the caller, and the private invokers ignore the dialog and button index they
 * receive.
 */
package app.reminders;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class DialogsKt {
    private static final void invokeConfirm(Function0 onConfirm, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
        onConfirm.invoke();
    }

    private static final void invokeNegative(Function0 onNegative, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(onNegative, "$onNegative");
        onNegative.invoke();
    }

    private static final void invokePositive(Function0 onConfirm, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
        onConfirm.invoke();
    }

    /**
     * Public bridges to the private invokers, so a click listener outside this class can run the
     * callbacks. The dialog and button index are passed through but not used.
     */
    public static final void onNegativeClicked(Function0 onNegative, DialogInterface dialogInterface, int which) {
        invokeNegative(onNegative, dialogInterface, which);
    }

    public static final void onPositiveClicked(Function0 onConfirm, DialogInterface dialogInterface, int which) {
        invokeConfirm(onConfirm, dialogInterface, which);
    }

    public static final AlertDialog showConfirmDialog(Context context, String title, String message, String positiveButton, String negativeButton, Function0 onConfirm, Function0 onNegative) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(positiveButton, "positiveButton");
        Intrinsics.checkNotNullParameter(negativeButton, "negativeButton");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onNegative, "onNegative");
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setPositiveButton(positiveButton, new ActionClickListener(onConfirm)).setNegativeButton(negativeButton, new ActionDismissListener(onNegative));
        // A null message leaves the dialog with only a title and buttons.
        if (message != null) {
            builder.setMessage(message);
        }
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        // show runs before the return, so the caller gets a dialog that is already visible and can
        // keep it to dismiss later.
        dialog.show();
        return dialog;
    }

    public static final AlertDialog showContinueDialog(Context context, String title, String text, Function0 onContinue, Function0 onCancel) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onContinue, "onContinue");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        // text is not null-checked here, unlike in showDeleteDialog; null gives a dialog with only
        // a title.
        return showConfirmDialog(context, title, text, "Continue", "Cancel", onContinue, onCancel);
    }

    public static final AlertDialog showDeleteDialog(Context context, String title, String text, Function0 onYes) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onYes, "onYes");
        // The No button runs NoOpAction, so declining only closes the dialog.
        return showConfirmDialog(context, title, text, "Delete", "No", onYes, NoOpAction.INSTANCE);
    }

    public static final AlertDialog showPositiveDialog(Context context, String title, String message, String positiveButton, Function0 onConfirm) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(positiveButton, "positiveButton");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        // A single button whose lambda forwards to invokePositive, which runs onConfirm.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setPositiveButton(positiveButton, (dialogInterface, which) -> invokePositive(onConfirm, dialogInterface, which));
        if (message != null) {
            builder.setMessage(message);
        }
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        dialog.show();
        return dialog;
    }
}
