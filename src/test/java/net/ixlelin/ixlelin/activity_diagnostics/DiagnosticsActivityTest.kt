/*
 * Logs one entry through AppLogger, opens DiagnosticsActivity and checks that its diagnosticsInfo
 * text shows the entry as "tag - message".
 */
package net.ixlelin.ixlelin.activity_diagnostics

import android.widget.TextView
import app.reminders.AppLogger
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticsActivityTest {
    @Test
    fun showsTheLog() {
        // The logger is initialized before anything is logged. An activity that is only built, not
        // set up, is what gets passed to init.
        AppLogger.INSTANCE.init(Robolectric.buildActivity(MainActivity::class.java).get(), true)
        AppLogger.INSTANCE.info("Sync", "pushed 3 items")

        val activity = Robolectric.buildActivity(DiagnosticsActivity::class.java).setup().get()

        val shown = activity.findViewById<TextView>(R.id.diagnosticsInfo)!!.text.toString()
        assertTrue(shown, shown.contains("Sync - pushed 3 items"))
    }
}
