/*
 * Checks the dates each kind of recurrence yields, calling RepeatSchedule.generateOccurrences
 * directly with dates held as second counts from DateConverter. Rules come from Recurrence's
 * factory functions and are paired with their anchor in a RecurrenceSpec. The expected lists are
 * built with the same date helper, so both sides go through one conversion. Each case sets its
 * horizon just past the last date it expects, so one more occurrence would show up as a failure.
 */
package net.ixlelin.ixlelin.activity_schedule_rules

import app.groups.MonthDay
import app.groups.MonthlyDay
import app.groups.Recurrence
import app.groups.RecurrenceSpec
import app.groups.Weekday
import app.repeat.LocalDate
import app.repeat.RepeatHistory
import app.repeat.RepeatSchedule
import app.util.DateConverter
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The dates a repeat rule produces (RepeatSchedule.generateOccurrences over RepeatGenerator), from a
 * rule's anchor date up to a horizon, for a template with no occurrences yet unless a case gives some.
 */
class RepeatRulesTest {
    /**
     * GregorianCalendar months count from 0, which is why the calls pass Calendar constants. The
     * time is midnight in the default time zone.
     */
    private fun date(year: Int, month: Int, day: Int) = DateConverter.toSeconds(GregorianCalendar(year, month, day))

    /**
     * The results come back untyped and are cast to Int second counts. An element of any other
     * type would throw ClassCastException here.
     */
    private fun occurrences(rule: Recurrence, anchor: Int, horizon: Int, history: RepeatHistory = RepeatSchedule.getEmptyHistory()): List<Int> =
        RepeatSchedule.generateOccurrences(RecurrenceSpec(rule, anchor), history, horizon, "test", null)
            .map { it as Int }

    private val factory = Recurrence.Companion

    @Test
    fun dailyEveryThirdDayFromTheAnchor() {
        // From 6 January every third day gives 6, 9, 12 and 15. The next date, 18 January, lies
        // past the horizon of 16 January.
        val rule = factory.daily(null, null, 3, false, false, null)
        assertEquals(
            listOf(date(2025, Calendar.JANUARY, 6), date(2025, Calendar.JANUARY, 9), date(2025, Calendar.JANUARY, 12), date(2025, Calendar.JANUARY, 15)),
            occurrences(rule, date(2025, Calendar.JANUARY, 6), date(2025, Calendar.JANUARY, 16))
        )
    }

    @Test
    fun weeklyOnMondayAndFridayEverySecondWeek() {
        // Monday 6 January 2025 anchors the rule: the weeks of 6 and 20 January take part, 13 January does not.
        val rule = factory.weekly(null, null, 2, listOf(Weekday.Monday, Weekday.Friday), false, false, null)
        // The first week gives Monday 6 and Friday 10, and two weeks later Monday 20 and Friday
        // 24. Monday 3 February lies past the 2 February horizon.
        assertEquals(
            listOf(date(2025, Calendar.JANUARY, 6), date(2025, Calendar.JANUARY, 10), date(2025, Calendar.JANUARY, 20), date(2025, Calendar.JANUARY, 24)),
            occurrences(rule, date(2025, Calendar.JANUARY, 6), date(2025, Calendar.FEBRUARY, 2))
        )
    }

    @Test
    fun monthlyOnTheLastFriday() {
        // dayOfWeek counts 0 = Sunday, so 5 is Friday.
        val rule = factory.monthly(null, null, 1, listOf(MonthlyDay.COMPANION.lastWeekday(5)), false, false, null)
        // The last Fridays of 2025 fall on 31 January, 28 February, 28 March and 25 April. The
        // anchor, 1 January, is not a Friday and is not listed.
        assertEquals(
            listOf(date(2025, Calendar.JANUARY, 31), date(2025, Calendar.FEBRUARY, 28), date(2025, Calendar.MARCH, 28), date(2025, Calendar.APRIL, 25)),
            occurrences(rule, date(2025, Calendar.JANUARY, 1), date(2025, Calendar.APRIL, 30))
        )
    }

    @Test
    fun monthlyOnThe31stSkipsShorterMonths() {
        val rule = factory.monthly(null, null, 1, listOf(MonthlyDay.COMPANION.specificDate(31)), false, false, null)
        // February, April and June have no 31st and yield nothing, so only three dates come out
        // between January and June.
        assertEquals(
            listOf(date(2025, Calendar.JANUARY, 31), date(2025, Calendar.MARCH, 31), date(2025, Calendar.MAY, 31)),
            occurrences(rule, date(2025, Calendar.JANUARY, 1), date(2025, Calendar.JUNE, 30))
        )
    }

    @Test
    fun yearlyOnA29thOfFebruaryComesInLeapYearsOnly() {
        // Month 1 is February (0 = January).
        val rule = factory.yearly(null, null, 1, listOf(MonthDay(MonthlyDay.COMPANION.specificDate(29), 1)), false, false, null)
        // The only leap years between 2025 and 2033 are 2028 and 2032. The other years have no 29
        // February and add no dates.
        assertEquals(
            listOf(date(2028, Calendar.FEBRUARY, 29), date(2032, Calendar.FEBRUARY, 29)),
            occurrences(rule, date(2025, Calendar.JANUARY, 1), date(2033, Calendar.DECEMBER, 31))
        )
    }

    @Test
    fun endDateAndCountLimitStopTheRule() {
        val anchor = date(2025, Calendar.JANUARY, 6)
        val horizon = date(2025, Calendar.JANUARY, 31)
        // The second argument is the end date. Set to 8 January, it stops the daily rule well
        // before the horizon of the 31st, and the end date itself is still included.
        val untilThe8th = factory.daily(null, date(2025, Calendar.JANUARY, 8), 1, false, false, null)
        assertEquals(
            listOf(anchor, date(2025, Calendar.JANUARY, 7), date(2025, Calendar.JANUARY, 8)),
            occurrences(untilThe8th, anchor, horizon)
        )
        // The first argument is a count limit, so a limit of 2 yields just the anchor and the
        // following day.
        val twice = factory.daily(2, null, 1, false, false, null)
        assertEquals(listOf(anchor, date(2025, Calendar.JANUARY, 7)), occurrences(twice, anchor, horizon))
        // With the first already made, only the second is left.
        val made = RepeatHistory(1, null, null, LocalDate(2025, 1, 6))
        assertEquals(listOf(date(2025, Calendar.JANUARY, 7)), occurrences(twice, anchor, horizon, made))
    }
}
