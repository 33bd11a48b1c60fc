/*
 * Maps each day-of-month rule to a fixed string key and back. getKey gives the key that is written
 * out, and Companion.fromKey turns a key that has been read back into the matching constant.
 */
package app.groups;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The rule a MonthlyDay follows. The key is written under "type" in its JSON.
 */
public enum DayOfMonthRuleType {
    SpecificDate("specificDate"),
    LastWeekday("lastWeekday"),
    NthWeekday("nthWeekday"),
    LastDayOfMonth("lastDayOfMonth");

    public static final Companion COMPANION = new Companion(null);
    private final String key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An unknown key throws NoSuchElementException.
         */
        public final DayOfMonthRuleType fromKey(String key) {
            // A null key is rejected before the search starts.
            Intrinsics.checkNotNullParameter(key, "key");
            // Searches values() in declaration order and compares keys exactly, so case matters:
            // "lastweekday" matches no constant and throws.
            for (DayOfMonthRuleType type : DayOfMonthRuleType.values()) {
                if (type.key.equals(key)) {
                    return type;
                }
            }
            throw new NoSuchElementException("No day-of-month rule with key " + key);
        }
    }

    DayOfMonthRuleType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
