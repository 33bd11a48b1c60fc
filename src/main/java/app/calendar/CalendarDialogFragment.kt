/*
 * Shows a date picker dialog whose dates are whole seconds held in Int values. newInstance stores
 * the initial date and a caller token in the arguments; onCreateDialog reads them, inflates the
 * calendar layout and wires the calendar so each tapped day overwrites selectedDate. On Confirm,
 * the host activity, cast to IntPairCallback, receives the selected seconds together with the
 * unchanged token. Cancel only closes the dialog and sends nothing back.
 */
package app.calendar

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CalendarView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.reminders.IntPairCallback
import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.R
import app.util.Clock
import app.util.DateConverter
import java.util.GregorianCalendar

class CalendarDialogFragment : DialogFragment() {
    private lateinit var dialogView: View

    /**
     * Bundle.getInt yields a non-null Int, so after onCreateDialog both fields hold values even if
     * the user never taps a day.
     */
    private var initialDate: Int? = null
    private var selectedDate: Int? = null

    /**
     * Opaque to this class: it is read from the arguments and handed back unchanged alongside the
     * date.
     */
    private var token: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity!!, R.style.DialogTheme)

        initialDate = arguments!!.getInt("INITIAL")
        token = arguments!!.getInt("TOKEN")
        selectedDate = initialDate

        dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_calendar, null)

        builder.setTitle("Pick Date")
            .setView(dialogView)
            .setPositiveButton("Confirm", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    (activity as IntPairCallback).accept(selectedDate!!, token)
                }
            })

            .setNegativeButton("Cancel", CancelClickListener())

        // Must run after initialDate is read from the arguments, because setupCalendar uses it to
        // place the calendar.
        setupCalendar(dialogView)

        return builder.create().also {
            // Show the keyboard as soon as the dialog opens.
            it.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    private fun setupCalendar(view: View) {
        // CalendarView works in milliseconds; for example, 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms.
        val initialDateMillis: Long = (initialDate ?: Clock.nowSeconds()) * 1000L

        view.findViewById<CalendarView>(R.id.calendarView)!!.also {
            it.firstDayOfWeek = AppPreferences.getFirstDayOfWeek(context!!)
            it.date = initialDateMillis
            // CalendarView's month is zero-based, as GregorianCalendar's constructor expects, so
            // it passes through unchanged; the result is midnight local time of that day.
            it.setOnDateChangeListener { _, year, month, day ->
                val calendar = GregorianCalendar(year, month, day)
                selectedDate = DateConverter.toSeconds(calendar)
            }
        }
    }

    fun getSelectedDate(): Int? {
        return this.selectedDate
    }

    fun getToken(): Int {
        return token
    }

    companion object Factory {

        fun newInstance(date: Int?, token: Int): CalendarDialogFragment {
            val bundle = Bundle()
            // A null date defaults to the current time, so the bundle always holds an INITIAL
            // value.
            val initDate = date ?: Clock.nowSeconds()
            bundle.putInt("INITIAL", initDate)
            bundle.putInt("TOKEN", token)

            return CalendarDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    internal class CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.cancel()
        }
    }
}
