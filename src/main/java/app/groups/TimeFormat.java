package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public abstract class TimeFormat {
    public static final Companion Companion = new Companion(null);
    // Kotlin resolves TimeFormat.Companion to the nested class, so Kotlin callers use this name.
    public static final Companion COMPANION = Companion;

    // Times are packed as hours * 100 + minutes.
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final String format(int packedTime) {
            return StringsKt.padStart(String.valueOf(hours(packedTime)), 2, '0') + ":" + StringsKt.padStart(String.valueOf(minutes(packedTime)), 2, '0');
        }

        /**
         * 930 gives hours 9 and minutes 30, and 1445 gives 14 and 45.
         */
        public final int hours(int packedTime) {
            return packedTime / 100;
        }

        public final int minutes(int packedTime) {
            // Same as packedTime % 100 for non-negative input.
            return packedTime - (hours(packedTime) * 100);
        }
    }
}
