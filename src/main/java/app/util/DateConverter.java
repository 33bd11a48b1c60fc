package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dates are the local start of a day in epoch seconds, as Clock gives them.
 */
public abstract class DateConverter {
    /**
     * Moves the calendar to the start of its day, in place, and returns it.
     */
    public static Calendar normalize(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static int toSeconds(Calendar calendar) {
        return (int) (calendar.getTimeInMillis() / 1000L);
    }

    public static int toTimestamp(Calendar calendar) {
        return toSeconds(calendar);
    }

    /**
     * The start of the day that holds the given time.
     */
    public static Calendar toDate(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return normalize(calendar);
    }

    public static void addDays(Calendar calendar, int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    public static int addDays(int date, int days) {
        Calendar calendar = toDate(date);
        addDays(calendar, days);
        return toSeconds(calendar);
    }

    public static boolean isToday(Integer date) {
        return date != null && toSeconds(toDate(date)) == Clock.INSTANCE.today();
    }

    public static String format(Calendar calendar) {
        return new SimpleDateFormat("MMM d, yyyy").format(calendar.getTime());
    }

    /**
     * An absent date gives an empty text.
     */
    public static String format(Integer date) {
        return date == null ? "" : format(toDate(date));
    }

    public static String toDisplayString(int date) {
        return new SimpleDateFormat("E, MMM d, yyyy").format(toDate(date).getTime());
    }
}
