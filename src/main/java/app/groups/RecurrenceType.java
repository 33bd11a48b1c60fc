package app.groups;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * How a schedule repeats. The code is written under "type" in the schedule JSON.
 */
public enum RecurrenceType {
    Daily("daily", "days"),
    Weekly("weekly", "weeks"),
    Monthly("monthly", "months"),
    Yearly("yearly", "years");

    public static final Companion COMPANION = new Companion(null);
    private final String code;
    private final String unitLabel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An unknown code throws NoSuchElementException.
         */
        public final RecurrenceType fromCode(String code) {
            Intrinsics.checkNotNullParameter(code, "code");
            for (RecurrenceType type : RecurrenceType.values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            throw new NoSuchElementException("No recurrence type with code " + code);
        }
    }

    RecurrenceType(String code, String unitLabel) {
        this.code = code;
        this.unitLabel = unitLabel;
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * The unit shown after the period, as in "every 3 weeks".
     */
    public final String getUnitLabel() {
        return this.unitLabel;
    }
}
