/*
 * Ranks items from None to High, each level with a numeric value from 0 to 3 and a display label.
 * fromValue maps a stored number back to its level by scanning the levels in declaration order.
 */
package app.groups;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.NoSuchElementException;
import kotlin.NoWhenBranchMatchedException;

public enum Priority {
    None(0),
    Low(1),
    Medium(2),
    High(3);

    private static final EnumEntries<Priority> entries = EnumEntriesKt.enumEntries(values());
    public static final Companion COMPANION = new Companion(null);
    /**
     * Boxed, but every level sets it, so it is never null.
     */
    private final Integer value;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null value gives null, and 2 returns Medium. A value with no matching level, such as
         * 7, throws NoSuchElementException.
         */
        public final Priority fromValue(Integer value) {
            if (value != null) {
                for (Priority priority : Priority.values()) {
                    if (Intrinsics.areEqual(priority.getValue(), value)) {
                        return priority;
                    }
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
            return null;
        }
    }

    Priority(Integer value) {
        this.value = value;
    }

    public final String getLabel() {
        String str;
        // None reads as "Not set" rather than its own name.
        switch (this) {
            case None:
                str = "Not set";
                break;
            case Low:
                str = "Low";
                break;
            case Medium:
                str = "Medium";
                break;
            case High:
                str = "High";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    public final Integer getValue() {
        return this.value;
    }
}
