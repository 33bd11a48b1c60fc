/*
 * Pushes one item once the server time delta is known. handle builds a SyncRequest holding only
 * this item, encrypts its JSON with the configured key and word list, wraps it into a payload, and
 * posts it to the base URL plus /sync/push with the sync login as auth header.
 * PushItemResultHandler then turns the parsed reply into onSuccess or onError.
 */
package app.sync;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import app.reminders.SyncConfig;

import app.groups.Item;

import app.license.LicenseResult;

import java.util.List;

import org.json.JSONObject;

final class PushItemTimeListener extends Lambda implements Function1 {
    final Item item;
    final SyncController controller;
    final List nicewareDict;
    final SyncConfig config;
    final LicenseResult license;
    final Function1 onError;
    final Context context;
    final Function0 onSuccess;

    PushItemTimeListener(Item item,
                         SyncController controller,
                         List nicewareDict,
                         SyncConfig config,
                         LicenseResult license,
                         Function1 onError,
                         Context context,
                         Function0 onSuccess) {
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

    public final void handle(long timeDelta) {
        // Two empty lists and a null go with the single item, along with the delta handed to
        // handle and the controller's version code.
        SyncRequest request =
                new SyncRequest(CollectionsKt.listOf(item),
                        CollectionsKt.emptyList(),
                        CollectionsKt.emptyList(),
                        null, timeDelta, SyncController.getVersionCode(this.controller));

        JSONObject requestJson = request.toJson();
        String key = this.config.getEncryptionKey();
        // With no encryption key configured this throws NullPointerException before anything is
        // encrypted or sent.
        Intrinsics.checkNotNull(key);
        // Its return value is not kept; createSyncRequest receives the same requestJson object
        // next.
        SyncCrypto.encryptSyncData(nicewareDict, requestJson, key);
        SyncPayload syncPayload = SyncController.createSyncRequest(this.controller, requestJson,
                this.config, this.license, false);
        String url = SyncServer.getBaseUrl() + "/sync/push";
        String authHeader = this.config.getSyncLogin();
        // The key is read from config a second time and passed to postPayload alongside the
        // payload.
        String encryptionKey = this.config.getEncryptionKey();
        PushItemResultHandler handler = new PushItemResultHandler(this.onSuccess, this.onError);
        SyncController.postPayload(this.controller, url, syncPayload, authHeader, null, encryptionKey, this.onError, this.context, handler);
    }

    @Override
    public Object invoke(Object value) {
        // Accepts any boxed Number and widens it with longValue; anything else throws
        // ClassCastException.
        handle(((Number) value).longValue());
        return Unit.INSTANCE;
    }
}
