package app.util;

import java.util.Calendar;

/**
 * Times are whole epoch seconds in an int, and a date is the local start of its day in those
 * seconds. Only nowMillis gives epoch milliseconds.
 */
public final class Clock {
    public static final Clock.Source INSTANCE = new Clock.Source();
    public static final Clock.Companion Companion = new Clock.Companion();

    private Clock() {
    }

    // Static forms for Kotlin callers, which cannot reach the INSTANCE field's members by the
    // class name.
    public static int now() {
        return INSTANCE.now();
    }

    public static int nowTs() {
        return INSTANCE.now();
    }

    public static int nowSeconds() {
        return INSTANCE.nowSeconds();
    }

    public static int currentTimeSeconds() {
        return INSTANCE.now();
    }

    public static final class Source {
        private Source() {
        }

        public final int now() {
            return (int) (System.currentTimeMillis() / 1000L);
        }

        public final int nowSeconds() {
            return now();
        }

        public final long nowMillis() {
            return System.currentTimeMillis();
        }

        public final int fromSeconds(int seconds) {
            return seconds;
        }

        public final int startOfDaySeconds() {
            return DateConverter.toSeconds(DateConverter.normalize(Calendar.getInstance()));
        }

        public final int startOfMonthSeconds() {
            Calendar calendar = DateConverter.normalize(Calendar.getInstance());
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            return DateConverter.toSeconds(calendar);
        }

        public final int endOfDaySeconds() {
            return DateConverter.addDays(startOfDaySeconds(), 1) - 1;
        }

        public final int today() {
            return startOfDaySeconds();
        }

        /**
         * Repeating items get their occurrences generated up to this date, a week ahead.
         */
        public final int horizon() {
            return DateConverter.addDays(today(), 7);
        }

        /**
         * The date an empty date field starts from: thirty days ahead.
         */
        public final int defaultDate() {
            return DateConverter.addDays(today(), 30);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getToday() {
            return INSTANCE.today();
        }

        /**
         * Days from today to the first day of next week, 1 to 7: Monday when mondayFirst, else
         * Sunday.
         */
        public final int getDaysUntilWeekStart(boolean mondayFirst) {
            int firstDay = mondayFirst ? Calendar.MONDAY : Calendar.SUNDAY;
            int days = (firstDay - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
            return days == 0 ? 7 : days;
        }

        public final long nowMillis() {
            return INSTANCE.nowMillis();
        }
    }
}
