/*
 * Drives reminders end to end under Robolectric: an item's reminder time is turned into alarms in
 * the shadow AlarmManager, a fired alarm becomes a notification, and tapping that notification
 * reaches the item's screen. Each test loads the app through loadApp and acts through the app's
 * own entry points: notifyUpcomingItems, NotificationRequestManager.recreateAll or the editor
 * screen. Scheduling and storage finish asynchronously, so every outcome is polled with idleUntil
 * instead of read once. After each test the database singleton is closed and cleared, so the next
 * test opens its own.
 */
package app.reminders

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.groups.Reminder
import app.groups.LocalTime
import app.repeat.LocalDate
import net.ixlelin.ixlelin.NotificationsBroadcastReceiver
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_editor.EditorActivity
import net.ixlelin.ixlelin.activity_main.MainActivity
import net.ixlelin.ixlelin.activity_main.ReminderNotifications
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.GregorianCalendar

/** Reminders: an item's reminder time becomes an exact alarm whose broadcast shows a notification. */
@RunWith(RobolectricTestRunner::class)
class ReminderAlarmsTest {
    /**
     * These are getters, not stored values: each access asks Robolectric for the current
     * application and its shadowed services, so the test always sees the alarms and notifications
     * of the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    /** Granted by USE_EXACT_ALARM on a device. */
    @Before
    fun allowExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    @After
    fun closeDatabase() {
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    @Test
    fun anItemsReminderRingsAndItsNotificationOpensTheItem() {
        val args = loadApp()
        val item = args.appDataSource.allItems.first { it.isActive }
        // The earliest alarm this produces is expected at 9:30 local time, as the assertion below
        // checks.
        item.setNotification(930, 0)

        ReminderNotifications.notifyUpcomingItems(context, NotificationRequestManager(args.database), args.appDataSource, Calendar.getInstance())
        // Three alarms are expected from this one reminder, and they appear only after idling.
        idleUntil { alarms.scheduledAlarms.size == 3 }

        // The earliest trigger is the one checked and fired; its hour and minute are read in the
        // default time zone, the same zone Calendar.getInstance used for the request.
        val first = alarms.scheduledAlarms.minBy { it.triggerAtTime }
        val at = Calendar.getInstance().apply { timeInMillis = first.triggerAtTime }
        assertEquals(listOf(9, 30), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        // Firing delivers the alarm's PendingIntent, and that broadcast is what must post the
        // notification.
        alarms.fireAlarm(first)
        idleUntil { notifications.allNotifications.isNotEmpty() }

        // single() also checks that one fired alarm yields exactly one notification.
        val shown = notifications.allNotifications.single()
        assertEquals(item.title, shadowOf(shown).contentTitle)
        // The tap is replayed by starting MainActivity with the Intent saved inside the
        // notification's content PendingIntent; MainActivity must then start the next activity
        // with the item's id under ITEM_ID.
        val tap = shadowOf(shown.contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(item.id, shadowOf(main).nextStartedActivity.getStringExtra("ITEM_ID"))
    }

    @Test
    fun recreatingKeepsTheNewRequestsAndReplacesTheOld() {
        val args = loadApp()
        val manager = NotificationRequestManager(args.database)
        // Both reminders are dated tomorrow, so their times lie in the future whatever hour the
        // test runs at.
        val tomorrow = LocalDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) })
        val old = Reminder("r1", "i1", 11, LocalTime(8, 0), tomorrow, "Old", null)
        val new = Reminder("r2", "i1", 12, LocalTime(9, 0), tomorrow, "New", null)

        // The first call stores r1 with one alarm at 8. The second call, given only r2, must leave
        // exactly r2 and one alarm at 9, so the 8 o'clock alarm is removed, not kept beside the
        // new one.
        manager.recreateAll(context, listOf(old))
        idleUntil { stored(args) == listOf("r1") }
        assertEquals(listOf(8), alarms.scheduledAlarms.map { hourOf(it.triggerAtTime) })

        manager.recreateAll(context, listOf(new))
        idleUntil { stored(args) == listOf("r2") }
        assertEquals(listOf(9), alarms.scheduledAlarms.map { hourOf(it.triggerAtTime) })
        // The remaining alarm must be addressed to NotificationsBroadcastReceiver by its component
        // class name.
        assertEquals(NotificationsBroadcastReceiver::class.java.name,
            shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.component!!.className)
    }

    @Test
    fun aReminderTimeChangedInTheEditorReplacesItsAlarms() {
        val item = loadApp().appDataSource.allItems.first { it.isActive }
        item.setNotification(930, 0)
        // No explicit scheduling call is made here; the wait below relies on MainActivity's start
        // to schedule the item's three alarms.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { alarms.scheduledAlarms.size == 3 }

        main.onItemClicked(item.id)
        // onItemClicked opens the editor for a result. The same Intent is used both to build
        // EditorActivity and to hand the result back to main.
        val opened = shadowOf(main).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EditorActivity::class.java, opened.intent).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        editor.findViewById<View>(R.id.button_reminder)!!.performClick()
        // The picker is moved to 10:15 and confirmed; saving then finishes the editor.
        idleUntil { ShadowDialog.getLatestDialog() is TimePickerDialog }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 15) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        editor.findViewById<View>(R.id.fab_save)!!.performClick()
        idleUntil { editor.isFinishing }
        // Robolectric does not pass a finished activity's result back on its own, so the editor's
        // code and Intent are delivered to main by hand.
        shadowOf(main).receiveResult(opened.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)

        // Three alarms, all at hour 10, show the old alarms were replaced; a kept 9:30 alarm would
        // leave a 9 in the list.
        idleUntil { alarms.scheduledAlarms.map { hourOf(it.triggerAtTime) } == listOf(10, 10, 10) }
    }

    @Test
    fun aReminderIsDueAtTheStartOfItsMinute() {
        // GregorianCalendar takes a zero-based month through Calendar.JANUARY, while LocalDate is
        // given 1. Equal millis show both mean the same day at 9:30:00.000 in the default zone.
        val at = GregorianCalendar(2025, Calendar.JANUARY, 6, 9, 30).timeInMillis
        val reminder = Reminder("r1", "i1", 11, LocalTime(9, 30), LocalDate(2025, 1, 6), "Title", null)
        assertEquals(at, reminder.timeMillis)
        // With both bounds at the exact start of the minute, isBetween must still be true, so its
        // range includes its endpoints.
        assertTrue(reminder.isBetween(at, at))
    }

    /**
     * Reads back the ids of the stored reminders. loadReminders answers through a callback, so ids
     * is polled until the callback has set it.
     */
    private fun stored(args: ApplicationInitializedEventArgs): List<String> {
        var ids: List<String>? = null
        app.database.ReminderRepository(args.database).loadReminders { tags -> ids = tags.map { it.id } }
        idleUntil { ids != null }
        return ids!!
    }

    /**
     * Gives the hour of day of an epoch-millis time in the default zone, so alarms are compared by
     * hour only.
     */
    private fun hourOf(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.HOUR_OF_DAY)
}
