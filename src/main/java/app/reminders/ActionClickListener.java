/*
 * Wraps a no-argument action as a dialog button listener; each click passes the action, the dialog
 * and the pressed button index to DialogsKt.onPositiveClicked.
 */
package app.reminders;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final Function0 action;
    public ActionClickListener(final Function0 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        DialogsKt.onPositiveClicked(this.action, dialog, which);
    }
}
