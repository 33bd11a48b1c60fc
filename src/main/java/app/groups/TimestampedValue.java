/*
 * Holds a value together with the timestamp of its last assignment, and update replaces both at
 * once. The timestamp is never null because the constructor and update, its only writers, both
 * check it.
 */
package app.groups;

import kotlin.jvm.internal.Intrinsics;

public final class TimestampedValue<T> {
    private T value;
    private Timestamp timestamp;

    public TimestampedValue(T value, Timestamp initialTs) {
        Intrinsics.checkNotNullParameter(initialTs, "initialTs");
        this.value = value;
        this.timestamp = initialTs;
    }

    // Bit 1 of mask set: the timestamp argument is defaulted.
    public static <T> void updateWithDefaults(TimestampedValue<T> timestampedValue, T value, Timestamp timestamp, int mask, Object unused) {
        // A defaulted timestamp is whatever Timestamp.COMPANION.startOfMonth returns from Clock at
        // call time, not the current moment.
        if ((mask & 2) != 0) {
            timestamp = Timestamp.COMPANION.startOfMonth();
        }
        timestampedValue.update(value, timestamp);
    }

    public final T getValue() {
        return this.value;
    }

    public final void update(T value, Timestamp ts) {
        Intrinsics.checkNotNullParameter(ts, "ts");
        this.value = value;
        this.timestamp = ts;
    }
}
