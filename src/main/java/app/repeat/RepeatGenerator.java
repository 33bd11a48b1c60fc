/*
 * Computes the next occurrence for daily, weekly, monthly and yearly rules. Each public method
 * turns the spec's anchor date and prevDate into local-midnight Calendars, looks for the first
 * step on the rule's grid whose date is strictly after prevDate, and converts it back to epoch
 * seconds. Daily works from a day count, weekly scans day by day against Monday-based week
 * numbers, and monthly and yearly step whole periods, at most MAX_PERIODS of them, asking
 * dayInMonth for each rule's day.
 */
package app.repeat;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.groups.MonthDay;
import app.groups.MonthlyDay;
import app.groups.Recurrence;
import app.groups.RecurrenceSpec;

import kotlin.jvm.internal.Intrinsics;

/**
 * Next occurrence of a rule after a given date. Dates are epoch seconds at local midnight. Each
 * generator returns a date strictly after prevDate, on the rule's grid counted from the spec's
 * anchor date (every period days, weeks, months or years), or null when the rule never produces
 * one.
 */
public abstract class RepeatGenerator {
    // A rule whose day never comes (the 30th in a rule that only lands in February) gives up after
    // this many periods instead of looping.
    private static final int MAX_PERIODS = 48;
    /**
     * Index i maps to Calendar.SUNDAY + i, so the order must stay Sunday through Saturday.
     */
    private static final String[] WEEKDAY_PREFIXES = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

    public static final Integer generateNextDateDaily(RecurrenceSpec spec, int prevDate) {
        Intrinsics.checkNotNullParameter(spec, "spec");
        int period = periodOf(spec.getRecurrence());
        Calendar anchor = calendarOf(spec.getDate());
        // Whole local days from the anchor to prevDate; using dayNumber rather than raw seconds
        // keeps DST days from shifting the count.
        int diff = dayNumber(calendarOf(prevDate)) - dayNumber(anchor);
        // A prevDate before the anchor yields the anchor itself. Otherwise, e.g. with period 3 and
        // prevDate 7 days after the anchor, steps = 7/3+1 = 3, so the result is anchor + 9 days,
        // the first grid day after day 7.
        int steps = diff < 0 ? 0 : diff / period + 1;
        // Adding calendar days rather than seconds keeps the result at local midnight across DST
        // changes.
        anchor.add(Calendar.DAY_OF_MONTH, steps * period);
        return dateOf(anchor);
    }

    public static final Integer generateNextDateWeekly(RecurrenceSpec spec, int prevDate) {
        Intrinsics.checkNotNullParameter(spec, "spec");
        int period = periodOf(spec.getRecurrence());
        Set<Integer> weekdays = new HashSet<>();
        Iterable days = spec.getRecurrence().getDays();
        if (days != null) {
            for (Object day : days) {
                weekdays.add(calendarWeekdayOf(day));
            }
        }
        // A weekly rule with no weekdays can never fire.
        if (weekdays.isEmpty()) {
            return null;
        }
        int anchorWeek = weekNumber(calendarOf(spec.getDate()));
        Calendar day = calendarOf(prevDate);
        // If prevDate is in or after the anchor's week, a window of 7*(period+1) days reaches past
        // the end of the next grid week, so a matching weekday is found when one exists.
        for (int i = 0; i < 7 * (period + 1); i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            int week = weekNumber(day);
            // The week >= anchorWeek test runs first, so the modulo never sees a negative
            // difference. Example: period 2 and Monday only; starting from the anchor week's
            // Monday, the next week is rejected (offset 1) and the Monday two weeks later is
            // returned.
            if (week >= anchorWeek && (week - anchorWeek) % period == 0 && weekdays.contains(day.get(Calendar.DAY_OF_WEEK))) {
                return dateOf(day);
            }
        }
        return null;
    }

    public static final Integer generateNextDateMonthly(RecurrenceSpec spec, int prevDate) {
        Intrinsics.checkNotNullParameter(spec, "spec");
        int period = periodOf(spec.getRecurrence());
        Iterable days = spec.getRecurrence().getDaysOfMonth();
        if (days == null) {
            return null;
        }
        Calendar anchor = calendarOf(spec.getDate());
        Calendar prev = calendarOf(prevDate);
        int prevDay = dateOf(prev);
        // Months are numbered year*12 + month, so stepping by period crosses year ends without
        // special cases.
        int anchorMonth = anchor.get(Calendar.YEAR) * 12 + anchor.get(Calendar.MONTH);
        int month = Math.max(prev.get(Calendar.YEAR) * 12 + prev.get(Calendar.MONTH), anchorMonth);
        // Rounds up to the next grid month. Example: anchor January, period 3, prevDate in May:
        // offset 4%3 = 1, so month moves forward 2 to July.
        int offset = (month - anchorMonth) % period;
        if (offset != 0) {
            month += period - offset;
        }
        for (int i = 0; i < MAX_PERIODS; i++, month += period) {
            Integer best = null;
            for (Object rule : days) {
                // month / 12 and month % 12 give back the year and the 0-based month that
                // dayInMonth expects.
                Integer date = dayInMonth((MonthlyDay) rule, month / 12, month % 12);
                // Among all rules, the earliest date in this month that is still after prevDate
                // wins; a month with none moves on by one period.
                if (date != null && date > prevDay && (best == null || date < best)) {
                    best = date;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    public static final Integer generateNextDateYearly(RecurrenceSpec spec, int prevDate) {
        Intrinsics.checkNotNullParameter(spec, "spec");
        int period = periodOf(spec.getRecurrence());
        Iterable days = spec.getRecurrence().getDaysOfYear();
        if (days == null) {
            return null;
        }
        Calendar anchor = calendarOf(spec.getDate());
        Calendar prev = calendarOf(prevDate);
        int prevDay = dateOf(prev);
        int anchorYear = anchor.get(Calendar.YEAR);
        int year = Math.max(prev.get(Calendar.YEAR), anchorYear);
        // Same rounding onto the grid as the monthly case, counted in whole years from the
        // anchor's year.
        int offset = (year - anchorYear) % period;
        if (offset != 0) {
            year += period - offset;
        }
        for (int i = 0; i < MAX_PERIODS; i++, year += period) {
            Integer best = null;
            for (Object rule : days) {
                MonthDay monthDay = (MonthDay) rule;
                Integer date = dayInMonth(monthDay.getDayOfMonth(), year, monthDay.getMonth());
                if (date != null && date > prevDay && (best == null || date < best)) {
                    best = date;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    /**
     * The date the rule picks in the given month (0 = January), or null when that month has no
     * such day, e.g. the 31st of April or a 5th Monday.
     */
    private static Integer dayInMonth(MonthlyDay rule, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // getActualMaximum gives this month's length (28 to 31), which bounds every case below.
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day;
        switch (rule.getType()) {
            case SpecificDate: {
                Integer date = rule.getDate();
                // A day the month lacks is skipped rather than moved, e.g. the 31st in April.
                if (date == null || date < 1 || date > length) {
                    return null;
                }
                day = date;
                break;
            }
            case NthWeekday: {
                Integer dayOfWeek = rule.getDayOfWeek();
                Integer n = rule.getN();
                if (dayOfWeek == null || n == null || n < 1) {
                    return null;
                }
                // dayOfWeek counts 0 = Sunday, Calendar counts 1 = Sunday.
                int first = 1 + (dayOfWeek + 1 - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
                // Continuing the example, n = 2 gives the 13th, and n = 5 gives 34, which exceeds
                // the length and returns null.
                day = first + (n - 1) * 7;
                if (day > length) {
                    return null;
                }
                break;
            }
            case LastWeekday: {
                Integer dayOfWeek = rule.getDayOfWeek();
                if (dayOfWeek == null) {
                    return null;
                }
                calendar.set(Calendar.DAY_OF_MONTH, length);
                // Steps back from the last day to the target weekday. Example: a 30-day month
                // ending on Tuesday (Calendar 3) with Friday (5, Calendar 6): (3-6+7)%7 = 4, so
                // the 26th.
                day = length - (calendar.get(Calendar.DAY_OF_WEEK) - (dayOfWeek + 1) + 7) % 7;
                break;
            }
            case LastDayOfMonth:
                day = length;
                break;
            default:
                return null;
        }
        // The calendar was cleared, so the returned seconds are local midnight of that day.
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return dateOf(calendar);
    }

    private static int periodOf(Recurrence recurrence) {
        // A period of zero or less counts as 1, which also keeps the divisions and modulos above
        // away from zero.
        return Math.max(1, recurrence.getPeriod());
    }

    // Calendar.SUNDAY..SATURDAY for a Weekday constant, read from its name.
    private static int calendarWeekdayOf(Object weekday) {
        // Only the first three letters of the lowercased constant name decide, e.g. MONDAY matches
        // mon and gives Calendar.MONDAY (2).
        String name = ((Enum) weekday).name().toLowerCase(Locale.ROOT);
        for (int i = 0; i < WEEKDAY_PREFIXES.length; i++) {
            if (name.startsWith(WEEKDAY_PREFIXES[i])) {
                return Calendar.SUNDAY + i;
            }
        }
        throw new IllegalArgumentException("Unknown weekday " + weekday);
    }

    private static Calendar calendarOf(int date) {
        Calendar calendar = Calendar.getInstance();
        // Truncating to local midnight lets callers compare results as whole days; 1000L keeps the
        // multiplication in long.
        calendar.setTimeInMillis(date * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static int dateOf(Calendar calendar) {
        return (int) (calendar.getTimeInMillis() / 1000L);
    }

    // Days since 1970-01-01 of the calendar's local date.
    private static int dayNumber(Calendar calendar) {
        // Adding zone and DST offsets turns UTC millis into local wall-clock millis, so local
        // midnight falls exactly on a day boundary; floorDiv counts days before 1970 down instead
        // of toward zero.
        long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(local, 86400000L);
    }

    // Weeks start on Monday; 1970-01-01 was a Thursday.
    private static int weekNumber(Calendar calendar) {
        // The +3 moves week boundaries to Monday: day 0 (Thursday) gives week 0 and day 4 (the
        // following Monday) gives (4+3)/7 = 1.
        return Math.floorDiv(dayNumber(calendar) + 3, 7);
    }
}
