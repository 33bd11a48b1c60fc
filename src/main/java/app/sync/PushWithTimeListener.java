package app.sync;

import android.content.Context;

import app.core.SyncConfig;

import app.database.Repository;

import app.sync2.SyncCrypto;
import app.sync2.SyncPayload;
import app.sync2.SyncServer;

import java.util.List;

import net.ixlelin.ixlelin.ItemStore;

import org.json.JSONObject;

final class PushWithTimeListener extends i3.l_2 implements h3.l_2 {
    final ItemStore app;
    final SyncController controller;
    final SyncConfig config;
    final boolean forceNewKey;
    final h3.l_2 onError;
    final Context context;
    final Repository repository;
    final h3.a_2 onSuccess;

    PushWithTimeListener(ItemStore app,
                         SyncController controller,
                         SyncConfig config, boolean forceNewKey,
                         h3.l_2 onError, Context context,
                         Repository repository,
                         h3.a_2 onSuccess) {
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

    public final void handle(long serverTime) {
        SyncRequest request = new SyncRequest(app.getItems(), app.getTags(), app.getDeletions(),
                app.getLastPosition(), serverTime, SyncController.getTimeOffset(controller));

        JSONObject requestJson = request.toJson();
        List nicewareDict = app.getNicewareDict();
        String key = this.config.getEncryptionKey();
        i3.k_2.b(key);
        SyncCrypto.encryptSyncData(nicewareDict, requestJson, key);
        SyncPayload syncPayload = SyncController.createSyncRequest(this.controller, requestJson, this.config, app.getLimits(), this.forceNewKey);
        SyncController syncController = this.controller;
        String url = SyncServer.getBaseUrl() + "/sync/push";
        String authHeader = this.config.getSyncLogin();
        String encryptionKey = this.config.getEncryptionKey();
        h3.l_2 errorHandler = this.onError;
        PushResultHandler result = new PushResultHandler(this.repository, this.app, this.onSuccess, errorHandler, this.controller);
        SyncController.sendPush(syncController, url, syncPayload, authHeader, this.app, encryptionKey, errorHandler, this.context, result);
    }

    @Override
    public Object l(Object value) {
        handle(((Number) value).longValue());
        return u2.s_2.a;
    }
}
