package app.sync;

import android.content.Context;
import android.util.Log;

import app.core.SyncConfig;

import app.database.Repository;

import app.sync2.SyncCrypto;
import app.sync2.SyncPayload;
import app.sync2.SyncServer;

import app.util.Clock;

import java.util.List;

import net.ixlelin.ixlelin.ItemStore;

import org.json.JSONObject;

final class SyncWithTimeListener extends i3.l_2 implements h3.l_2 {
    final boolean pairing;
    final ItemStore app;
    final SyncController controller;
    final SyncConfig config;
    final h3.l_2 onError;
    final Context context;
    final Repository repository;
    final h3.l_2 onSuccess;

    SyncWithTimeListener(boolean pairing, ItemStore app, SyncController controller,
                         SyncConfig config, h3.l_2 onError, Context context, Repository repository, h3.l_2 onSuccess) {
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
        Integer lastSyncPosition = pairing ? null : app.getLastPosition();
        SyncRequest request = SyncRequest.Companion.fromApp(app, lastSyncPosition, timeDelta, SyncController.getTimeOffset(controller));
        int now = Clock.INSTANCE.nowSeconds() - 1;
        Log.d("IXLELIN", request.getItems().size() + " items collected for sync");
        JSONObject json = request.toJson();
        List nicewareDict = app.getNicewareDict();
        String key = this.config.getEncryptionKey();
        i3.k_2.b(key);
        SyncCrypto.encryptSyncData(nicewareDict, json, key);
        String url;
        if (pairing) {
            url = SyncServer.getBaseUrl() + "/sync/pair";
        } else {
            url = SyncServer.getBaseUrl() + "/sync/sync";
        }
        SyncPayload requestPayload = this.controller.buildRequest(json, this.config, this.app.getLimits(), false);
        String authHeader = this.config.getSyncLogin();
        ItemStore itemStore = this.app;
        SyncController syncController = this.controller;
        String encryptionKey = this.config.getEncryptionKey();
        h3.l_2 errorHandler = this.onError;
        SyncResultHandler resultHandler = new SyncResultHandler(app, repository, now, context, onSuccess, syncController, errorHandler);
        SyncController.sendPush(syncController, url, requestPayload, authHeader, itemStore, encryptionKey, errorHandler, context, resultHandler);
    }

    @Override
    public Object l(Object value) {
        handle(((Number) value).longValue());
        return u2.s_2.a;
    }
}
