/*
 * Records that an entity with a given sync id and EntityType was deleted at timestamp ts. It
 * converts that record to and from a JSONObject keyed by the SyncColumns names. toJson writes the
 * three values, and Companion.fromJson reads them back, returning null instead of throwing when a
 * key is missing or a value can't be read as the expected kind.
 */
package app.database;

import app.reminders.JsonExtensionsKt;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Deletion {
    private int ts;
    private EntityType entityType;
    private String syncId;

    public Deletion(String syncId, EntityType entityType, int ts){
        Intrinsics.checkNotNullParameter(syncId, "sync_id");
        Intrinsics.checkNotNullParameter(entityType, "entity_type");

        this.syncId = syncId;
        this.entityType = entityType;
        this.ts = ts;
    }

    /**
     * Shifts ts with int arithmetic; for example, ts 100 with addTs(-30) gives 70. Because ts
     * takes part in equals and hashCode, shifting it changes both, so don't call it on an instance
     * held as a hash key.
     */
    public final void addTs(int offset) {
        this.ts += offset;
    }


    public final EntityType getEntityType() {
        return this.entityType;
    }

    public final String getSyncId() {
        return this.syncId;
    }

    public final int getTs() {
        return this.ts;
    }

    public final JSONObject toJson() {
        JSONObject o = new JSONObject();
        SyncColumns.Companion columns = SyncColumns.Companion;
        JsonExtensionsKt.putNullable(o, columns.getSyncIdColumn(), this.syncId);
        JsonExtensionsKt.putNullable(o, columns.getEntityTypeColumn(), this.entityType.getCode());
        JsonExtensionsKt.putNullable(o, columns.getTsColumn(), this.ts);

        return o;
    }

    public boolean equals(final Object other){
        if(this == other){
            return true;
        }

        if(!(other instanceof Deletion)){
            return false;
        }

        Deletion thatObj = (Deletion) other;
        if (!Intrinsics.areEqual(syncId, thatObj.syncId)) {
            return false;
        }
        if (entityType != thatObj.entityType) {
            return false;
        }
        if (ts != thatObj.ts) {
            return false;
        }

        return true;
    }

    public int hashCode(){
        int result = syncId.hashCode();
        result = result * 31 + this.entityType.hashCode();
        result = result * 31 + Integer.hashCode(this.ts);

        return result;
    }

    public String toString() {
        return "Deletion(sync_id=" + syncId + ", entity_type=" + entityType + ", ts=" + ts + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Any exception inside the try, such as a missing key or a ts that isn't numeric, yields
         * null, so callers must check the result before use.
         */
        public final Deletion fromJson(JSONObject o) {
            Intrinsics.checkNotNullParameter(o, "o");

            try {
                SyncColumns.Companion columns = SyncColumns.Companion;
                String syncId = o.getString(columns.getSyncIdColumn());
                Intrinsics.checkNotNullExpressionValue(syncId, "getString(...)");

                // The entity type is read back as a string and only its first character goes to
                // fromCode.
                return new Deletion(syncId, EntityType.Companion.fromCode(o.getString(columns.getEntityTypeColumn()).charAt(0)), o.getInt(columns.getTsColumn()));
            } catch (Exception e) {
                return null;
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final Companion Companion = new Companion(null);

}
