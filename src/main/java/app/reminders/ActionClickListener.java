package app.reminders;

import android.content.DialogInterface;

/**
 * Passes action, the dialog and the button index to DialogsKt.onPositiveClicked, and holds no
 * other state.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final h3.a_2 action;
    public ActionClickListener(final h3.a_2 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        DialogsKt.onPositiveClicked(this.action, dialog, which);
    }
}
