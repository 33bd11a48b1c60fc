/*
 * Second stage of a cloud sync or pairing. With the clock offset, it builds a SyncRequest from the
 * store and encrypts the JSON with the configured key. It wraps the result in a SyncPayload and
 * posts it to /sync/sync or, when pairing, to /sync/pair. SyncResultHandler then applies the reply
 * and releases the lock.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

import app.reminders.SyncConfig;

import app.database.Repository;

import app.util.Clock;

import java.util.List;

import net.ixlelin.ixlelin.ItemStore;

import org.json.JSONObject;

final class SyncWithTimeListener extends Lambda implements Function1 {
    final boolean pairing;
    final ItemStore app;
    final SyncController controller;
    final SyncConfig config;
    final Function1 onError;
    final Context context;
    final Repository repository;
    final Function1 onSuccess;

    SyncWithTimeListener(boolean pairing, ItemStore app, SyncController controller,
                         SyncConfig config, Function1 onError, Context context, Repository repository, Function1 onSuccess) {
        super(1);
        this.pairing = pairing;
        this.app = app;
        this.controller = controller;
        this.config = config;
        this.onError = onError;
        this.context = context;
        this.repository = repository;
        this.onSuccess = onSuccess;
    }

    public final void handle(long timeDelta) {
        // Pairing sends null instead of a position. A normal sync sends the position the store
        // saved through updateLastPosition after an earlier pull or push.
        Integer lastSyncPosition = pairing ? null : app.getLastPosition();
        SyncRequest request = SyncRequest.Companion.fromApp(app, lastSyncPosition, timeDelta, SyncController.getVersionCode(controller));
        // Taken before the request goes out, one second before the current clock reading;
        // SyncResultHandler passes it to applySync.
        int now = Clock.INSTANCE.nowSeconds() - 1;
        Log.d("IXLELIN", request.getItems().size() + " items collected for sync");
        JSONObject json = request.toJson();
        List nicewareDict = app.getNicewareDict();
        String key = this.config.getEncryptionKey();
        Intrinsics.checkNotNull(key);
        // checkNotNull requires a configured key. The same json object is then wrapped in the
        // payload, and the call's return value is unused.
        SyncCrypto.encryptSyncData(nicewareDict, json, key);
        String url;
        if (pairing) {
            url = SyncServer.getBaseUrl() + "/sync/pair";
        } else {
            url = SyncServer.getBaseUrl() + "/sync/sync";
        }
        // pairing is passed as forceNewKey, so that flag is true exactly for pair requests.
        SyncPayload requestPayload = this.controller.buildRequest(json, this.config, this.app.getLimits(), pairing);
        String authHeader = this.config.getSyncLogin();
        String encryptionKey = this.config.getEncryptionKey();
        SyncResultHandler resultHandler = new SyncResultHandler(app, repository, now, context, onSuccess, controller, onError);
        SyncController.postPayload(controller, url, requestPayload, authHeader, app, encryptionKey, onError, context, resultHandler);
    }

    @Override
    public Object invoke(Object value) {
        handle(((Number) value).longValue());
        return Unit.INSTANCE;
    }
}
