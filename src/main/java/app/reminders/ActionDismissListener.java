package app.reminders;

import android.content.DialogInterface;

/**
 * Same shape as ActionClickListener, but it routes the action to DialogsKt.onNegativeClicked.
 */
public final class ActionDismissListener implements DialogInterface.OnClickListener {
    public final h3.a_2 action;
    public ActionDismissListener(final h3.a_2 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        DialogsKt.onNegativeClicked(this.action, dialog, which);
    }
}
