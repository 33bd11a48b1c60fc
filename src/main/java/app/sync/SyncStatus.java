package app.sync;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The "status" of a sync service response. Each value is sent as its wire string, e.g. "completed".
 */
public enum SyncStatus {
    Completed("completed"),
    SubscriptionError("subscription_error"),
    KeyMismatch("key_mismatch"),
    Skipped("skipped");

    public static final Companion Companion = new Companion(null);
    private final String value;

    SyncStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An unknown status string throws IllegalArgumentException.
         */
        public final SyncStatus fromValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            for (SyncStatus status : SyncStatus.values()) {
                if (status.value.equals(value)) {
                    return status;
                }
            }
            throw new IllegalArgumentException("Unknown sync status " + value);
        }
    }
}
