/*
 * Forwards a dialog button click to the static PairingWaitDialog.onCancelClicked. The dialog
 * stored at construction goes first, then the clicked DialogInterface and the button id.
 */
package pairing;

import android.content.DialogInterface;

import net.ixlelin.ixlelin.activity_pairing.PairingWaitDialog;

/**
 * The Cancel button of PairingWaitDialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * The pairing dialog this listener belongs to, set once.
     */
    private final PairingWaitDialog dialog;

    public CancelClickListener(PairingWaitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PairingWaitDialog.onCancelClicked(this.dialog, dialogInterface, which);
    }
}
