/*
 * Builds a sync result from a response JSON object. The optional sync_data is decrypted in place
 * with the keyphrase, then parsed into SyncData, and the required status and optional err_message
 * are read. The static factory is the entry point, and SyncResult itself only holds the three
 * values.
 */
package app.sync;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.ixlelin.ixlelin.ItemStore;

import org.json.JSONException;
import org.json.JSONObject;

import app.reminders.JsonExtensionsKt;

public final class SyncResult {
    public static final SyncResultFactory factory;
    private final SyncData syncData;
    private final SyncStatus status;
    private final String errorMessage;

    static {
        // Created once when the class loads, with a null marker that the marker constructor
        // ignores.
        factory = new SyncResultFactory(null);
    }

    /**
     * errorMessage may be null. The other two arguments are checked.
     */
    public SyncResult(SyncData syncData, SyncStatus status, String errorMessage) {
        Intrinsics.checkNotNullParameter(syncData, "syncData");
        Intrinsics.checkNotNullParameter(status, "status");
        this.syncData = syncData;
        this.status = status;
        this.errorMessage = errorMessage;
    }

    public final SyncStatus getStatus() {
        return this.status;
    }

    public final SyncData getSyncData() {
        return this.syncData;
    }

    /**
     * The marker constructor only delegates to the private one.
     */
    public static final class SyncResultFactory {
        private SyncResultFactory() {
        }

        public SyncResultFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * sync_data is optional. When present, it is decrypted in place with the keyphrase before
         * parsing. When absent, SyncData's empty value is used.
         */
        public final SyncResult fromJson(JSONObject json, ItemStore app, String keyphrase, Context context) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            Intrinsics.checkNotNullParameter(app, "app");
            Intrinsics.checkNotNullParameter(keyphrase, "keyphrase");
            Intrinsics.checkNotNullParameter(context, "context");

            JSONObject object = JsonExtensionsKt.optJsonObject(json, "sync_data");
            if (object != null) {
                // Decryption has to run before SyncData.fromJson, because the parse reads the same
                // object afterwards. If decryption throws, no result is returned and sync_data in
                // json may be left partly decrypted.
                SyncCrypto.decryptSyncData(app.getNicewareDict(), object, keyphrase);
            }

            // Using EMPTY means a response without sync_data still yields a result. app and
            // context are used only by the parse.
            SyncData syncData = object == null ? SyncData.Companion.getEMPTY() : SyncData.Companion.fromJson(object, app, context);
            SyncStatus.Companion companion = SyncStatus.Companion;
            // status is required. A missing key throws JSONException.
            String statusValue = json.getString("status");
            Intrinsics.checkNotNullExpressionValue(statusValue, "getString(...)");

            // Status is read after sync_data, so a missing status throws only after decryption has
            // already mutated json.
            SyncStatus syncStatus = companion.fromValue(statusValue);
            // err_message is optional, and null when absent.
            String errorMessage = json.optString("err_message", null);

            return new SyncResult(syncData, syncStatus, errorMessage);
        }
    }
}
