package app.sync;

import android.content.Context;

import app.core.SyncConfig;

import app.groups.Item;

import app.license.LicenseResult;

import app.sync2.SyncCrypto;
import app.sync2.SyncPayload;
import app.sync2.SyncServer;

import java.util.List;

import org.json.JSONObject;

final class PushLocalTimeListener extends i3.l_2 implements h3.l_2 {
    final Item item;
    final SyncController controller;
    final List nicewareDict;
    final SyncConfig config;
    final LicenseResult license;
    final h3.l_2 onError;
    final Context context;
    final h3.a_2 onSuccess;

    PushLocalTimeListener(Item item,
                          SyncController controller,
                          List nicewareDict,
                          SyncConfig config,
                          LicenseResult license,
                          h3.l_2 onError,
                          Context context,
                          h3.a_2 onSuccess) {
        super(1);
        this.item = item;
        this.controller = controller;
        this.nicewareDict = nicewareDict;
        this.config = config;
        this.license = license;
        this.onError = onError;
        this.context = context;
        this.onSuccess = onSuccess;
    }

    public final void handle(long serverTimeMs) {
        SyncRequest request =
                new SyncRequest(v2.o_2.d(item),
                        v2.o_2.i(),
                        v2.o_2.i(),
                        null, serverTimeMs, SyncController.getTimeOffset(this.controller));

        JSONObject requestJson = request.toJson();
        String key = this.config.getEncryptionKey();
        i3.k_2.b(key);
        SyncCrypto.encryptSyncData(nicewareDict, requestJson, key);
        SyncPayload syncPayload = SyncController.createSyncRequest(this.controller, requestJson,
                this.config, this.license, false);
        SyncController syncController = this.controller;
        String url = SyncServer.getBaseUrl() + "/sync/push";
        String authHeader = this.config.getSyncLogin();
        String encryptionKey = this.config.getEncryptionKey();
        h3.l_2 errorHandler = this.onError;
        PushLocalResultHandler handler = new PushLocalResultHandler(this.onSuccess, errorHandler);
        SyncController.sendPush(syncController, url, syncPayload, authHeader, null, encryptionKey, errorHandler, this.context, handler);
    }

    @Override
    public Object l(Object value) {
        handle(((Number) value).longValue());
        return u2.s_2.a;
    }
}
