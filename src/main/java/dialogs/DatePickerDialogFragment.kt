package dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.groups.Timestamp
import app.util.Clock
import app.util.DateConverter
import java.util.GregorianCalendar

/**
 * Picks a date for the activity that shows it, which must implement PickerListener. The picked
 * day comes back as its local midnight. A due date can also be cleared (null); a start date can't.
 */
class DatePickerDialogFragment : DialogFragment() {
    enum class PickerType { StartDate, DueDate }

    interface PickerListener {
        fun onPicked(date: Timestamp?, pickerType: PickerType)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val pickerType = args.getSerializable("TYPE") as PickerType
        // No date yet: the picker opens on today.
        val initial = DateConverter.toDate(if (args.containsKey("DATE")) args.getInt("DATE") else Clock.INSTANCE.today())
        val dialog = DatePickerDialog(
            requireActivity(),
            { _, year, month, day ->
                val date = DateConverter.toSeconds(GregorianCalendar(year, month, day))
                (requireActivity() as PickerListener).onPicked(Timestamp(date), pickerType)
            },
            initial.get(GregorianCalendar.YEAR),
            initial.get(GregorianCalendar.MONTH),
            initial.get(GregorianCalendar.DAY_OF_MONTH)
        )
        if (pickerType == PickerType.DueDate) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear") { _, _ ->
                (requireActivity() as PickerListener).onPicked(null, pickerType)
            }
        }
        return dialog
    }

    companion object {
        @JvmStatic
        fun newInstance(date: Timestamp?, pickerType: PickerType): DatePickerDialogFragment {
            val bundle = Bundle()
            if (date != null) {
                bundle.putInt("DATE", date.seconds)
            }
            bundle.putSerializable("TYPE", pickerType)
            return DatePickerDialogFragment().apply { arguments = bundle }
        }
    }
}
