package app.repeat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sync ids of repeat clones. A clone's sync id is its template's sync id, "_" and the occurrence
 * date as yyyyMMdd, e.g. "4f2a..._20240305", so every device derives the same id for the same
 * occurrence and a deleted occurrence is not created again.
 */
public abstract class SyncIds {
    private static final char SEPARATOR = '_';

    public static final String cloneSyncIdOf(String templateSyncId, int date) {
        Intrinsics.checkNotNullParameter(templateSyncId, "templateSyncId");
        return templateSyncId + SEPARATOR + LocalDate.Companion.fromTimestamp(date).toCompactString();
    }

    /**
     * A sync id without a date part is returned unchanged.
     */
    public static final String templateSyncIdOf(String cloneSyncId) {
        Intrinsics.checkNotNullParameter(cloneSyncId, "cloneSyncId");
        if (dateOf(cloneSyncId) == null) {
            return cloneSyncId;
        }
        return cloneSyncId.substring(0, cloneSyncId.lastIndexOf(SEPARATOR));
    }

    /**
     * The occurrence date of a clone's sync id, or null when the id has no valid date part.
     */
    public static final LocalDate dateOf(String syncId) {
        if (syncId == null) {
            return null;
        }
        int index = syncId.lastIndexOf(SEPARATOR);
        String part = syncId.substring(index + 1);
        if (index < 0 || part.length() != 8) {
            return null;
        }
        for (int i = 0; i < part.length(); i++) {
            if (part.charAt(i) < '0' || part.charAt(i) > '9') {
                return null;
            }
        }
        int year = Integer.parseInt(part.substring(0, 4));
        int month = Integer.parseInt(part.substring(4, 6));
        int day = Integer.parseInt(part.substring(6, 8));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        return new LocalDate(year, month, day);
    }
}
