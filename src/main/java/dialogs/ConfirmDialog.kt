package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import net.ixlelin.ixlelin.R

/**
 * Asks whether to keep what was typed: the confirm button runs onConfirm, the discard button
 * runs onOther. Cancelling the dialog (back, outside tap) runs neither.
 */
class ConfirmDialog(
    private val title: String,
    private val message: String,
    private val confirmLabel: String,
    private val onConfirm: () -> Unit,
    private val onOther: () -> Unit
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmLabel) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.button_discard) { _, _ -> onOther() }
            .create()
    }
}
