package app.util;

import java.util.Calendar;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    /**
     * A weekday numbered 1 (Monday) to 7 (Sunday) as a Calendar day, Calendar.SUNDAY (1) to
     * Calendar.SATURDAY (7).
     */
    public final int toCalendarDay(int weekday) {
        return weekday % 7 + Calendar.SUNDAY;
    }
}
