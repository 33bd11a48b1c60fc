package app.backup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * What reading a backup file gave: a model when it parsed, otherwise the reason it did not.
 */
public final class BackupResult {
    public static final Companion Companion = new Companion(null);
    private final ImportModel model;
    private final String errorMessage;

    public BackupResult(ImportModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
        this.errorMessage = null;
    }

    private BackupResult(String errorMessage) {
        this.model = null;
        this.errorMessage = errorMessage;
    }

    /**
     * The file could not be read.
     */
    public static final BackupResult empty() {
        return new BackupResult("The file could not be read.");
    }

    public final boolean isValid() {
        return this.model != null;
    }

    /**
     * Null when the result is not valid.
     */
    public final ImportModel model() {
        return this.model;
    }

    /**
     * Null when the result is valid.
     */
    public final String errorMessage() {
        return this.errorMessage;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BackupResult invalidJson() {
            return new BackupResult("The file is not a valid JSON backup.");
        }

        public final BackupResult missingData() {
            return new BackupResult("The file holds no items, tags or deletions.");
        }
    }
}
