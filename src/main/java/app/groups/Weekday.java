package app.groups;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A day of the week. value runs from 1 (Monday) to 7 (Sunday), as DateUtils.toCalendarDay expects,
 * and is also the id written to JSON. index is the 0-based position, Monday first.
 */
public enum Weekday {
    Monday(1, "Monday"),
    Tuesday(2, "Tuesday"),
    Wednesday(3, "Wednesday"),
    Thursday(4, "Thursday"),
    Friday(5, "Friday"),
    Saturday(6, "Saturday"),
    Sunday(7, "Sunday");

    public static final Companion COMPANION = new Companion(null);
    private final int value;
    private final String displayName;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An unknown or null id throws NoSuchElementException.
         */
        public final Weekday fromId(Integer id) {
            for (Weekday day : Weekday.values()) {
                if (id != null && day.value == id) {
                    return day;
                }
            }
            throw new NoSuchElementException("No weekday with id " + id);
        }
    }

    Weekday(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public final int getValue() {
        return this.value;
    }

    public final Integer getId() {
        return this.value;
    }

    public final int getIndex() {
        return this.value - 1;
    }

    public final String getDisplayName() {
        return this.displayName;
    }
}
