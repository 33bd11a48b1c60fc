/*
 * Drives ScheduleRulesActivity under Robolectric. A form is opened with a start date, filled in
 * through its views and saved through the toolbar menu. Its result intent is then read back with
 * the activity's intents helper. Two tests stop at that result. The other two attach the returned
 * rule to a new template item in the loaded app's store, then run the app's scheduler and check
 * the occurrences it creates. After each test the database singleton is closed and cleared so the
 * next load starts from a fresh one.
 */
package net.ixlelin.ixlelin.activity_schedule_rules

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import app.groups.DayOfMonthRuleType
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.MonthlyDay
import app.groups.RecurrenceType
import app.groups.Weekday
import app.util.Clock
import app.util.DateConverter
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.GregorianCalendar

/** The repeat-rules form: each rule kind is set through its controls and comes back to the caller; the repeat scheduler follows its boxes. */
@RunWith(RobolectricTestRunner::class)
class ScheduleRulesActivityTest {
    /**
     * Monday 6 January 2025 in seconds. It is passed to the form as its start date and must come
     * back unchanged in the result.
     */
    private val start = DateConverter.toSeconds(GregorianCalendar(2025, Calendar.JANUARY, 6))

    /**
     * setup takes the activity through create, start and resume, so its views are ready before the
     * test touches them.
     */
    private fun open(): ScheduleRulesActivity = Robolectric.buildActivity(
        ScheduleRulesActivity::class.java,
        ScheduleRulesActivity.intents.createIntent(RuntimeEnvironment.getApplication(), null, start)
    ).setup().get()

    private fun save(activity: Activity) {
        // Fires the save menu item through the toolbar's menu, as a tap on it would.
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.save, 0)
    }

    /**
     * A getter, so the application is read again on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IxlelinApp
    /**
     * Read once when the test instance is made, so every date in a test counts from the same day.
     */
    private val today = Clock.INSTANCE.today()
    private lateinit var store: ItemStore

    /** A template in the loaded app with the form's "every 3 days" rule and the given boxes ticked. */
    private fun repeating(from: Int, vararg boxes: Int, delay: String = ""): Item {
        val form = open()
        form.findViewById<EditText>(R.id.periodInput)!!.setText("3")
        boxes.forEach { form.findViewById<CheckBox>(it)!!.performClick() }
        form.findViewById<EditText>(R.id.delayInput)!!.setText(delay)
        save(form)
        // loadApp runs only after the form has been saved. store is set here, and occurrences
        // reads it, so that helper works only after repeating has run.
        store = loadApp().appDataSource
        // The schedule comes from the form's result intent, while the start date comes from the
        // from argument rather than from the form. Each change is stamped with Clock.now().
        return Item.create("Water the plants", ItemList.Scheduled, ItemType.Action, Clock.now(), store).also {
            it.setSchedule(ScheduleRulesActivity.intents.getScheduleExtra(shadowOf(form).resultIntent), Clock.now())
            it.setStartDate(from, Clock.now())
            store.addItem(it)
        }
    }

    /**
     * Occurrences are the store's items whose recurrentTaskId points back at the template, so the
     * template itself is not counted.
     */
    private fun occurrences(template: Item) = store.items.filter { it.recurrentTaskId == template.id }

    @After
    fun closeDatabase() {
        // Closes the shared database and clears the singleton, so the next test's loadApp cannot
        // reuse a closed instance.
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    @Test
    fun repeatAfterCompletionKeepsOneOpenOccurrenceAndDatesTheNextFromTheCompletion() {
        // Ticking the frequency-based box makes the repeat count from completion.
        val template = repeating(today, R.id.frequencyBasedCheckBox)
        // Running the scheduler a second time must not add another occurrence, as the single()
        // below requires.
        app.runScheduler()
        app.runScheduler()
        // Today's occurrence, completed the next day: every 3 days counts from that day.
        occurrences(template).single().setCompleted(true, DateConverter.addDays(today, 1))
        app.runScheduler()
        // Completed on today + 1, the next occurrence starts 3 days later on today + 4, not on
        // today + 3 as counting from the start would give.
        assertEquals(DateConverter.addDays(today, 4), occurrences(template).single { !it.isCompleted }.startDate)
    }

    @Test
    fun theAutoDueDateMakesEachOccurrenceDueThatManyDaysAfterItsStart() {
        val start = DateConverter.addDays(today, 1)
        // With the auto due date box ticked and a delay of "2", an occurrence that starts tomorrow
        // must be due two days after that.
        val template = repeating(start, R.id.autoDueDateCheckBox, delay = "2")
        app.runScheduler()
        // The occurrence is picked by its start date, and single fails if none or several start on
        // that day.
        assertEquals(DateConverter.addDays(start, 2), occurrences(template).single { it.startDate == start }.getDueDate())
    }

    @Test
    fun aWeeklyRuleNeedsADayAndComesBackWithItsStartDate() {
        val form = open()
        form.findViewById<RadioButton>(R.id.weeklyRadio)!!.performClick()
        form.findViewById<EditText>(R.id.periodInput)!!.setText("2")
        save(form)
        // Saving a weekly rule with no days ticked shows this toast and leaves the form open.
        assertEquals("Need to specify some days of week", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)

        form.findViewById<CheckBox>(R.id.mondayCheckBox)!!.performClick()
        form.findViewById<CheckBox>(R.id.fridayCheckBox)!!.performClick()
        // Choosing the limit radio with 6 sets a count limit, so the end date comes back null.
        form.findViewById<RadioButton>(R.id.limitRadio)!!.performClick()
        form.findViewById<EditText>(R.id.limitInput)!!.setText("6")
        save(form)

        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val result = shadowOf(form).resultIntent
        val rule = ScheduleRulesActivity.intents.getScheduleExtra(result)!!
        assertEquals(RecurrenceType.Weekly, rule.type)
        assertEquals(2, rule.period)
        // The days come back in Monday, Friday order.
        assertEquals(listOf(Weekday.Monday, Weekday.Friday), rule.days!!.toList())
        assertEquals(6, rule.limit)
        assertEquals(null, rule.endDate)
        // The start date given in createIntent comes back in the result as well.
        assertEquals(start, ScheduleRulesActivity.intents.getStartExtra(result))
    }

    @Test
    fun theMonthlySpinnersMakeALastWeekdayRule() {
        val form = open()
        form.findViewById<RadioButton>(R.id.monthlyRadio)!!.performClick()
        // "Last" in the day spinner, then Friday (0 = Sunday) in the weekday spinner.
        form.findViewById<Spinner>(R.id.dayOfMonthSpinnerA)!!.setSelection(31)
        // The main looper is idled after each selection so the spinner's queued callbacks run
        // before the next step and the save.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        form.findViewById<Spinner>(R.id.dayOfMonthSpinnerB)!!.setSelection(5)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        save(form)

        val rule = ScheduleRulesActivity.intents.getScheduleExtra(shadowOf(form).resultIntent)!!
        assertEquals(RecurrenceType.Monthly, rule.type)
        val day = rule.daysOfMonth!!.single() as MonthlyDay
        assertEquals(DayOfMonthRuleType.LastWeekday, day.type)
        // Both spinners reach the rule: the first sets the LastWeekday type and the second sets
        // weekday 5.
        assertEquals(5, day.dayOfWeek)
    }
}
