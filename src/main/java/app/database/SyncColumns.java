/*
 * Holds the three names shared by Deletion records (sync_id, entity_type and ts) as static strings
 * set in the static block. Deletion.toJson and fromJson use them as JSON keys, and they match the
 * deletion table columns that DeletionDaoImpl queries. Companion only forwards to the static
 * getters.
 */
package app.database;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SyncColumns {
    private static final String syncIdColumn;
    private static final String entityTypeColumn;
    private static final String tsColumn;

    public static final String getSyncIdColumn() {
        return syncIdColumn;
    }

    public static final String getEntityTypeColumn() {
        return entityTypeColumn;
    }

    public static final String getTsColumn() {
        return tsColumn;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getSyncIdColumn() {
            return SyncColumns.getSyncIdColumn();
        }

        public final String getEntityTypeColumn() {
            return SyncColumns.getEntityTypeColumn();
        }

        public final String getTsColumn() {
            return SyncColumns.getTsColumn();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion;

    static {
        // Companion is assigned before the strings, which does no harm because its getters read
        // the static fields only when called.
        Companion = new Companion(null);
        syncIdColumn = "sync_id";
        entityTypeColumn = "entity_type";
        tsColumn = "ts";
    }

}
