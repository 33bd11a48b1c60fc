/*
 * Second stage of SyncController.pushAllToService. Given the measured clock offset, it snapshots
 * every item, tag and deletion in the store into a SyncRequest and encrypts the JSON with the
 * configured key. It wraps the result in a SyncPayload and posts it to the service's /sync/push
 * endpoint. The reply goes to PushResultHandler, which updates timestamps and releases the lock.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import app.reminders.SyncConfig;

import app.database.Repository;

import java.util.List;

import net.ixlelin.ixlelin.ItemStore;

import org.json.JSONObject;

final class PushWithTimeListener extends Lambda implements Function1 {
    final ItemStore app;
    final SyncController controller;
    final SyncConfig config;
    final boolean forceNewKey;
    final Function1 onError;
    final Context context;
    final Repository repository;
    final Function0 onSuccess;

    PushWithTimeListener(ItemStore app,
                         SyncController controller,
                         SyncConfig config, boolean forceNewKey,
                         Function1 onError, Context context,
                         Repository repository,
                         Function0 onSuccess) {
        super(1);
        this.app = app;
        this.controller = controller;
        this.config = config;
        this.forceNewKey = forceNewKey;
        this.onError = onError;
        this.context = context;
        this.repository = repository;
        this.onSuccess = onSuccess;
    }

    public final void handle(long timeDelta) {
        // Unlike the pull, this sends the store's full contents plus its last position, not an
        // empty request.
        SyncRequest request = new SyncRequest(app.getItems(), app.getTags(), app.getDeletions(),
                app.getLastPosition(), timeDelta, SyncController.getVersionCode(controller));

        JSONObject requestJson = request.toJson();
        List nicewareDict = app.getNicewareDict();
        String key = this.config.getEncryptionKey();
        Intrinsics.checkNotNull(key);
        // SyncCrypto.encryptSyncData receives the same requestJson object that is wrapped below,
        // and its return value is not used. The checkNotNull above requires an encryption key to
        // be configured.
        SyncCrypto.encryptSyncData(nicewareDict, requestJson, key);
        // forceNewKey is passed through to the SyncPayload, and app.getLimits() supplies the
        // license whose id goes into the payload.
        SyncPayload syncPayload = SyncController.createSyncRequest(this.controller, requestJson, this.config, app.getLimits(), this.forceNewKey);
        String url = SyncServer.getBaseUrl() + "/sync/push";
        String authHeader = this.config.getSyncLogin();
        String encryptionKey = this.config.getEncryptionKey();
        PushResultHandler result = new PushResultHandler(this.repository, this.app, this.onSuccess, this.onError, this.controller);
        // The encryption key and PushResultHandler go to ServiceResponseCallback through postSync,
        // and onError also receives failures from that request.
        SyncController.postPayload(this.controller, url, syncPayload, authHeader, this.app, encryptionKey, this.onError, this.context, result);
    }

    @Override
    public Object invoke(Object value) {
        handle(((Number) value).longValue());
        return Unit.INSTANCE;
    }
}
