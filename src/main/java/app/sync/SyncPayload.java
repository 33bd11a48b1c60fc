/*
 * Holds the values of one sync request and turns them into a single JSONObject under snake_case
 * keys. The constructor null-checks three of the fields, and toJson builds a fresh object on each
 * call.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import app.reminders.JsonExtensionsKt;

/**
 * Request body for a sync call. licenseId is not checked and may be null.
 */
public final class SyncPayload {
    private final JSONObject syncData;
    private final String encryptionKeyDigest;
    private final String sessionId;
    private final String licenseId;
    /**
     * Sent only inside the client_version string, never as a number.
     */
    private final long clientVersionCode;
    private final boolean forceNewKey;

    public SyncPayload(JSONObject syncData, String encryptionKeyDigest, String sessionId, String licenseId, long clientVersionCode, boolean forceNewKey) {
        Intrinsics.checkNotNullParameter(syncData, "syncData");
        Intrinsics.checkNotNullParameter(encryptionKeyDigest, "encryptionKeyDigest");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");

        this.syncData = syncData;
        this.encryptionKeyDigest = encryptionKeyDigest;
        this.sessionId = sessionId;
        this.licenseId = licenseId;
        this.clientVersionCode = clientVersionCode;
        this.forceNewKey = forceNewKey;
    }

    /**
     * Example: clientVersionCode 42 becomes "client_version": "android-42".
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonExtensionsKt.putNullable(json, "sync_data", this.syncData);
        JsonExtensionsKt.putNullable(json, "encryption_key_digest", this.encryptionKeyDigest);
        JsonExtensionsKt.putNullable(json, "session_id", this.sessionId);
        // licenseId was not checked in the constructor, so this call may receive null, and
        // putNullable decides how that is stored.
        JsonExtensionsKt.putNullable(json, "license_id", this.licenseId);
        // forceNewKey is boxed before it is passed on.
        JsonExtensionsKt.putNullable(json, "force_new_key", Boolean.valueOf(this.forceNewKey));
        JsonExtensionsKt.putNullable(json, "client_version", "android-" + this.clientVersionCode);
        return json;
    }
}
