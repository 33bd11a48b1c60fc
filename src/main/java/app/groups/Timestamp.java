/*
 * Represents a moment as whole seconds in an int and orders, compares and formats it. The
 * companion's factories take their seconds from Clock. Equality, hashing and ordering use only the
 * seconds field, so they agree with one another. Conversion to a Calendar goes through
 * milliseconds and then DateConverter.normalize.
 */
package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import app.util.Clock;
import app.util.DateConverter;

public final class Timestamp implements Comparable<Timestamp> {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Single instance returned by both getZero and zeroConstant.
     */
    private static final Timestamp ZERO = new Timestamp(0);
    private final int seconds;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Timestamp getZero() {
            return Timestamp.zeroConstant();
        }

        public final Timestamp fromSeconds(int seconds) {
            return new Timestamp(Clock.INSTANCE.fromSeconds(seconds));
        }

        public final Timestamp now() {
            return new Timestamp(Clock.INSTANCE.nowSeconds());
        }

        public final Timestamp startOfDay() {
            return new Timestamp(Clock.INSTANCE.startOfDaySeconds());
        }

        public final Timestamp startOfMonth() {
            return new Timestamp(Clock.INSTANCE.startOfMonthSeconds());
        }

        public final Timestamp endOfDay() {
            return new Timestamp(Clock.INSTANCE.endOfDaySeconds());
        }
    }

    public Timestamp(int seconds) {
        this.seconds = seconds;
    }

    public static final Timestamp zeroConstant() {
        return ZERO;
    }

    @Override
    public int compareTo(Timestamp other) {
        return compareSeconds(other);
    }

    public int compareSeconds(Timestamp other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Compares numerically, so earlier moments sort first; a null argument fails the parameter
        // check.
        return Intrinsics.compare(this.seconds, other.seconds);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Timestamp)) {
            return false;
        }
        return this.seconds == ((Timestamp) other).seconds;
    }

    public final String formatDate() {
        // Formats with the default locale as a short weekday, a month name, a two-digit day and a
        // four-digit year.
        String str = new SimpleDateFormat("E, MMM dd, yyyy").format(toCalendar().getTime());
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        return str;
    }

    public final int getSeconds() {
        return this.seconds;
    }

    public int hashCode() {
        return Integer.hashCode(this.seconds);
    }

    public final long toMillis() {
        // Widens to long before multiplying, so large second counts do not overflow int; 90
        // seconds gives 90000 ms.
        return (long) this.seconds * 1000;
    }

    public final Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis());
        Intrinsics.checkNotNull(calendar);
        DateConverter.normalize(calendar);
        return calendar;
    }

    public String toString() {
        return "Ts(seconds=" + this.seconds + ")";
    }
}
