/*
 * Same shape as the positive-button listener, but each click hands the action, the dialog and the
 * button index to DialogsKt.onNegativeClicked instead.
 */
package app.reminders;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ActionDismissListener implements DialogInterface.OnClickListener {
    public final Function0 action;
    public ActionDismissListener(final Function0 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        DialogsKt.onNegativeClicked(this.action, dialog, which);
    }
}
