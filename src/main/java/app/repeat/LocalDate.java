/*
 * Immutable year-month-day value with a 1-based month, converted to and from epoch seconds through
 * the device's default Calendar, so the same instant can map to different dates in different time
 * zones. Ordering, equality and hashing all use the three fields in year, month, day order. The
 * compact yyyyMMdd form is the one SyncIds puts into clone sync ids and reads back from them.
 */
package app.repeat;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A calendar date in the device's time zone. month is 1-based (1 = January).
 */
public final class LocalDate implements Serializable, Comparable<LocalDate> {
    public static final Companion Companion = new Companion(null);
    private final int year;
    private final int month;
    private final int day;

    public LocalDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public LocalDate(Calendar calendar) {
        // Calendar.MONTH counts January as 0, hence the +1 to keep this class's month 1-based.
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public final int getYear() {
        return this.year;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getDay() {
        return this.day;
    }

    /**
     * Epoch seconds at local midnight of this date.
     */
    public final int getTimestamp() {
        Calendar calendar = Calendar.getInstance();
        // clear() wipes the current time of day that getInstance filled in, so the result is local
        // midnight; e.g. 2024-03-05 gives the seconds of 00:00 on that day in the default zone.
        calendar.clear();
        calendar.set(this.year, this.month - 1, this.day);
        return (int) (calendar.getTimeInMillis() / 1000L);
    }

    public final String toCompactString() {
        // Locale.ROOT keeps ASCII digits whatever the device locale; e.g. 2024-03-05 becomes
        // 20240305, the form SyncIds.dateOf parses back.
        return String.format(Locale.ROOT, "%04d%02d%02d", this.year, this.month, this.day);
    }

    @Override
    public int compareTo(LocalDate other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (this.year != other.year) {
            return Integer.compare(this.year, other.year);
        }
        if (this.month != other.month) {
            return Integer.compare(this.month, other.month);
        }
        return Integer.compare(this.day, other.day);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalDate)) {
            return false;
        }
        // Equality goes through compareTo, so it agrees with hashCode, which mixes the same three
        // fields.
        return compareTo((LocalDate) other) == 0;
    }

    @Override
    public int hashCode() {
        // Example: 2024-03-05 hashes to (2024*31+3)*31+5 = 1945162.
        return (this.year * 31 + this.month) * 31 + this.day;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%04d-%02d-%02d", this.year, this.month, this.day);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The occurrence date in a repeat clone's sync id, or null when it has none.
         */
        public final LocalDate parse(String cloneSyncId) {
            // Returns null for a null id, too.
            return SyncIds.dateOf(cloneSyncId);
        }

        public final LocalDate fromTimestamp(int timestamp) {
            Calendar calendar = Calendar.getInstance();
            // The 1000L operand makes the product a long, so second counts beyond about 2.1
            // million do not overflow int; the date is read in the default zone.
            calendar.setTimeInMillis(timestamp * 1000L);
            return new LocalDate(calendar);
        }

        /**
         * The later of two dates; null only when both are null.
         */
        public final LocalDate laterOf(LocalDate a, LocalDate b) {
            if (a == null) {
                return b;
            }
            if (b == null) {
                return a;
            }
            // Equal dates return a.
            return a.compareTo(b) >= 0 ? a : b;
        }
    }
}
