package app.sync;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;
import app.core.SyncConfig;
import app.core.SyncType;

import app.crypto.Sha256Hex;

import app.database.Repository;

import app.groups.Item;

import app.license.LicenseResult;

import app.sync2.SyncPayload;
import app.sync2.SyncServer;

import app.util.Clock;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.ixlelin.ixlelin.ItemStore;

import org.json.JSONObject;

import v4.c0_2;
import v4.d0_2;
import v4.e0_2;
import v4.f0_2;
import v4.y_2;
import v4.z_2;

public final class SyncController {
    public static final Companion Companion = new Companion(null);
    private static final String SOURCE_FILE_NAME = "SyncController.kt";
    private static final String NOT_CONFIGURED_MESSAGE = "Sync not configured";
    private static final String COMMUNICATION_ERROR_MESSAGE = "Communication error";
    private static final String NOT_AUTHORIZED_MESSAGE = "Not authorized to sync";

    private final String clientId;
    private final long timeOffset;
    private final String logTag;
    private final z_2 cloudClient;
    private final z_2 localClient;
    private final String contentType;
    private final y_2 jsonMediaType;

    public SyncController(String clientId, long timeOffset) {
        i3.k_2.e(clientId, "clientId");
        this.clientId = clientId;
        this.timeOffset = timeOffset;
        this.logTag = "SyncController.kt";
        z_2 client = new z_2()
            .s()
            .e(UnsafeSslSocketFactory.createSocketFactory())
            .c(new AcceptAllHostnameVerifier())
            .b(5L, TimeUnit.SECONDS)
            .d(30L, TimeUnit.SECONDS)
            .f(30L, TimeUnit.SECONDS)
            .a();
        i3.k_2.b(client);
        this.cloudClient = client;
        z_2 localHttpClient = new z_2()
            .s()
            .a();
        i3.k_2.b(localHttpClient);
        this.localClient = localHttpClient;
        this.contentType = "application/json; charset=utf-8";
        this.jsonMediaType = y_2.d("application/json; charset=utf-8");
    }

    public final void syncItem(Item item,
                               List nicewareDict,
                               SyncConfig config,
                               LicenseResult license,
                               Context context,
                               h3.a_2 onSuccess,
                               h3.l_2 onError) {
        i3.k_2.e(item, "item");
        i3.k_2.e(nicewareDict, "nicewareDict");
        i3.k_2.e(config, "config");
        i3.k_2.e(license, "license");
        i3.k_2.e(context, "context");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        if (config.isConfigured() && config.isPortValid()) {
            if (config.getType() == SyncType.Local) {
                syncLocal(item, config, license, onSuccess, onError);
            } else if (config.getType() == SyncType.Service) {
                syncWithService(item, nicewareDict, config, license, context, onSuccess, onError);
            }
        } else {
            onError.l(NOT_CONFIGURED_MESSAGE);
        }
    }

    private final void syncWithService(Item item,
                                       List nicewareDict,
                                       SyncConfig config,
                                       LicenseResult license,
                                       Context context,
                                       h3.a_2 onSuccess,
                                       h3.l_2 onError) {
        String authHeader = config.getSyncLogin();
        i3.k_2.b(authHeader);
        requestServerTime(authHeader, onError, new PushLocalTimeListener(item, this, nicewareDict, config, license, onError, context, onSuccess));
    }

    private final void syncLocal(Item item,
                                 SyncConfig config,
                                 LicenseResult license,
                                 h3.a_2 onSuccess,
                                 h3.l_2 onError) {
        SyncData syncData = new SyncData(v2.o_2.d(item), v2.o_2.i(), v2.o_2.i(), null, 0);
        pushSyncData(syncData, null, null, config, onSuccess, onError, null);
    }

    // Offset of the local clock from the server's, assuming the server read its clock halfway through the round trip.
    private final long computeTimeDelta(long requestTime, long responseTime, long serverTime) {
        return requestTime - serverTime + (responseTime - requestTime) / 2;
    }

    final SyncPayload buildRequest(JSONObject data,
                                   SyncConfig config,
                                   LicenseResult license,
                                   boolean pairing) {
        String encryptionKey = config.getEncryptionKey();
        i3.k_2.b(encryptionKey);
        String keyHash = Sha256Hex.sha256Hex(encryptionKey);
        String licenseId = license.getTerms() != null ? license.getTerms().getLicenseId() : null;
        return new SyncPayload(data, keyHash, clientId, licenseId, timeOffset, pairing);
    }

    private final void requestServerTime(String authHeader, h3.l_2 onError, h3.l_2 onSuccess) {
        Log.d("SyncController.kt", "getTimeDeltaCloud/Begin");
        c0_2 request = new c0_2.a_2()
            .b()
            .h(SyncServer.getBaseUrl() + "/sync/time")
            .c("accept-encoding", "utf-8")
            .c("accept", "application/json; charset=utf=8")
            .c("Authorization", "Bearer " + authHeader)
            .a();
        long requestTime = Clock.INSTANCE.nowMillis();
        v4.e_2 call = this.localClient.t(request);
        call.i0(new TimeOffsetCallback(onError, this, requestTime, onSuccess));
    }

    private final void requestServerTimeWithCallback(ItemStore app,
                                                     String authHeader,
                                                     h3.l_2 onError,
                                                     Context context,
                                                     h3.l_2 callback) {
        requestServerTime(authHeader, new StringResultCallback(app, this, onError), new LongResultCallback(callback));
    }

    private final void pushAndReceiveDelta(ItemStore app,
                                           SyncConfig config,
                                           h3.l_2 onError,
                                           Context context,
                                           h3.l_2 callback) {
        SyncUrls syncUrls = new SyncUrls(config);
        long requestTime = Clock.INSTANCE.nowMillis();
        c0_2 request = new c0_2.a_2()
            .b()
            .h(syncUrls.getTimeUrl())
            .a();
        v4.e_2 call = this.cloudClient.t(request);
        call.i0(new v4.f_2() {
            @Override
            public void b(v4.e_2 call, e0_2 response) {
                try {
                    i3.k_2.b(response);
                    if (response.e() == 200) {
                        long responseTime = Clock.INSTANCE.nowMillis();
                        f0_2 responseBody = response.b();
                        i3.k_2.b(responseBody);
                        long serverTime = new JSONObject(responseBody.u()).getLong("server_time_ms");
                        long computedOffset = SyncController.computeAdjustedTime(SyncController.this, requestTime, responseTime, serverTime);
                        callback.l(computedOffset);
                        return;
                    }

                    String error = SyncController.Companion.getErrorMessage(response);
                    Log.e("sync", error);
                    app.unlock(SyncController.this.getLogTag());
                    onError.l(error);
                } catch (Throwable cleanupThrowable) {
                    throw rethrow(cleanupThrowable);
                }
            }

            @Override
            public void a(v4.e_2 call, IOException e) {
                String error = SyncController.Companion.getCommunicationErrorMessage();
                AppLogger.instance.info(SyncController.Companion.getLogTag(),
                    SyncController.Companion.getCommunicationErrorMessage() + " " +
                        (e != null ? e.getMessage() : null) + " " +
                        String.valueOf(e != null ? e.getCause() : null));
                Log.e("sync", error);
                app.unlock(SyncController.this.getLogTag());
                onError.l(error);
            }

            // Rethrows checked exceptions without declaring them.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    private final void pullLocal(ItemStore app,
                                 Repository repository,
                                 SyncConfig config,
                                 h3.a_2 onSuccess,
                                 h3.l_2 onError,
                                 Context context,
                                 boolean pairing) {
        SyncUrls syncUrls = new SyncUrls(config);
        c0_2 request = new c0_2.a_2()
            .h(syncUrls.getPullUrl())
            .f(d0_2.c(this.jsonMediaType, "{}"))
            .c("accept", this.contentType)
            .a();
        this.cloudClient.t(request).i0(new PushCallback(app, context, repository, pairing, onError, this, onSuccess));
    }

    private final void pushLocalData(ItemStore app,
                                     Repository repository,
                                     SyncConfig config,
                                     h3.l_2 onSuccess,
                                     h3.l_2 onError,
                                     Context context) {
        SyncUrls syncUrls = new SyncUrls(config);
        pushAndReceiveDelta(app, config, onError, context, new ApplyTimeListener(app, this, syncUrls, context, repository, onError, onSuccess));
    }

    private final void postSync(String url,
                                SyncPayload payload,
                                String authHeader,
                                ItemStore app,
                                String encryptionKey,
                                h3.l_2 onError,
                                Context context,
                                h3.l_2 onSuccess) {
        c0_2 request = new c0_2.a_2()
            .h(url)
            .f(d0_2.c(y_2.d("application/json; charset=utf-8"), payload.toJson().toString()))
            .c("accept-encoding", "utf-8")
            .c("accept", "application/json; charset=utf-8")
            .c("Authorization", "Bearer " + authHeader)
            .a();
        this.localClient.t(request).i0(new PairCallback(app, this, onError, encryptionKey, context, onSuccess));
    }

    public final z_2 getCloudClient() {
        return this.cloudClient;
    }

    public final String getLogTag() {
        return this.logTag;
    }

    public final void pullAll(ItemStore app,
                              Repository repository,
                              SyncConfig config,
                              h3.a_2 onSuccess,
                              h3.l_2 onError,
                              Context context,
                              boolean pairing) {
        i3.k_2.e(app, "app");
        i3.k_2.e(repository, "repository");
        i3.k_2.e(config, "config");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        i3.k_2.e(context, "context");
        AppLogger.instance.debug(this.logTag, "Initiating a pull.");
        if (app.isLocked()) {
            AppLogger.instance.debug(this.logTag, "Application is locked.");
        } else if (config.isConfigured() && config.isPortValid()) {
            AppLogger.instance.debug(this.logTag, "Acquiring a lock.");
            app.lock(logTag);
            AppLogger.instance.debug(this.logTag, "Acquired a lock.");
            if (config.getType() == SyncType.Local) {
                AppLogger.instance.debug(this.logTag, "Initiating local sync.");
                pullLocal(app, repository, config, onSuccess, onError, context, pairing);
            } else if (config.getType() == SyncType.Service) {
                AppLogger.instance.debug(this.logTag, "Initiating cloud sync.");
                pullCloud(app, repository, config, onSuccess, onError, context, pairing);
            }
        } else {
            AppLogger.instance.debug(this.logTag, "Sync is not configured or configuration is invalid.");
            onError.l(NOT_CONFIGURED_MESSAGE);
        }
    }

    public final void pullCloud(ItemStore app,
                                Repository repository,
                                SyncConfig config,
                                h3.a_2 onSuccess,
                                h3.l_2 onError,
                                Context context,
                                boolean pairing) {
        i3.k_2.e(app, "app");
        i3.k_2.e(repository, "repository");
        i3.k_2.e(config, "config");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        i3.k_2.e(context, "context");
        Log.d("SyncController.kt", "initiatePullCloud()");
        AppLogger.instance.debug(this.logTag, "Fetching server time.");
        String authHeader = config.getSyncLogin();
        i3.k_2.b(authHeader);
        final class PullTimeListener extends i3.l_2 implements h3.l_2 {
            PullTimeListener() {
                super(1);
            }

            public final void handle(long serverTime) {
                SyncRequest request = new SyncRequest(
                    v2.o_2.i(),
                    v2.o_2.i(),
                    v2.o_2.i(),
                    0,
                    serverTime,
                    SyncController.this.timeOffset
                );

                JSONObject requestJson = request.toJson();
                SyncPayload syncPayload = SyncController.this.buildRequest(requestJson, config, app.getLimits(), false);

                AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Server time received.");
                String url = SyncServer.getBaseUrl() + "/sync/pull";
                String syncLogin = config.getSyncLogin();
                String encryptionKey = config.getEncryptionKey();
                i3.k_2.b(encryptionKey);
                SyncController.sendPush(
                    SyncController.this,
                    url,
                    syncPayload,
                    syncLogin,
                    app,
                    encryptionKey,
                    onError,
                    context,
                    new PullResultHandler(app, repository, pairing, context, SyncController.this, onSuccess, onError)
                );
            }

            @Override
            public Object l(Object value) {
                handle(((Number) value).longValue());
                return u2.s_2.a;
            }
        }
        requestServerTimeWithCallback(app, authHeader, onError, context, new PullTimeListener());
    }

    public final void pullFromServer(ItemStore app,
                                     Repository repository,
                                     SyncConfig config,
                                     h3.a_2 onSuccess,
                                     h3.l_2 onError,
                                     Context context,
                                     boolean pairing) {
        i3.k_2.e(app, "app");
        i3.k_2.e(repository, "repository");
        i3.k_2.e(config, "config");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        i3.k_2.e(context, "context");
        if (app.isLocked()) {
            return;
        }
        if (config.isConfigured() && config.isPortValid()) {
            app.lock(logTag);
            if (config.getType() == SyncType.Local) {
                pullFromLocalService(app, repository, config, onSuccess, onError, context);
            } else if (config.getType() == SyncType.Service) {
                pullFromService(app, repository, config, onSuccess, onError, context, pairing);
            }
        } else {
            onError.l(NOT_CONFIGURED_MESSAGE);
        }
    }

    public final void pullFromService(ItemStore app,
                                      Repository repository,
                                      SyncConfig config,
                                      h3.a_2 onSuccess,
                                      h3.l_2 onError,
                                      Context context,
                                      boolean pairing) {
        i3.k_2.e(app, "app");
        i3.k_2.e(repository, "repository");
        i3.k_2.e(config, "config");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        i3.k_2.e(context, "context");
        String authHeader = config.getSyncLogin();
        i3.k_2.b(authHeader);
        requestServerTimeWithCallback(app, authHeader, onError, context, new PushWithTimeListener(app, this, config, pairing, onError, context, repository, onSuccess));
    }

    public final void pullFromLocalService(ItemStore app,
                                           Repository repository,
                                           SyncConfig config,
                                           h3.a_2 onSuccess,
                                           h3.l_2 onError,
                                           Context context) {
        i3.k_2.e(app, "app");
        i3.k_2.e(repository, "repository");
        i3.k_2.e(config, "config");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        i3.k_2.e(context, "context");
        SyncData syncData = new SyncData(app.getItems(), app.getTags(), app.getDeletions(), null, 0);
        pushSyncData(syncData, app, repository, config, onSuccess, onError, context);
    }

    public final void pushSyncData(SyncData syncData,
                                   ItemStore app,
                                   Repository repository,
                                   SyncConfig config,
                                   h3.a_2 onSuccess,
                                   h3.l_2 onError,
                                   Context context) {
        i3.k_2.e(syncData, "syncData");
        i3.k_2.e(config, "config");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        SyncUrls syncUrls = new SyncUrls(config);
        c0_2 request = new c0_2.a_2()
            .h(syncUrls.getPushUrl())
            .f(d0_2.c(y_2.d("application/json; charset=utf-8"), syncData.toJson().toString()))
            .c("accept", this.contentType)
            .a();
        this.cloudClient.t(request).i0(new SimpleSyncCallback(onSuccess, app, this, onError, context));
    }

    public final void syncAll(ItemStore app,
                              Repository repository,
                              SyncConfig config,
                              h3.l_2 onSuccess,
                              h3.l_2 onError,
                              Context context) {
        i3.k_2.e(app, "app");
        i3.k_2.e(repository, "repository");
        i3.k_2.e(config, "config");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        i3.k_2.e(context, "context");
        if (app.isLocked()) {
            Log.d("IXLELIN", "sync skipped because of a lock");
        } else if (config.isConfigured() && config.isPortValid()) {
            app.lock(logTag);
            if (config.getType() == SyncType.Local) {
                pushLocalData(app, repository, config, onSuccess, onError, context);
            } else if (config.getType() == SyncType.Service) {
                pushService(app, repository, config, onSuccess, onError, context, false);
            }
        } else {
            onError.l(NOT_CONFIGURED_MESSAGE);
        }
    }

    public final void pushService(ItemStore app,
                                  Repository repository,
                                  SyncConfig config,
                                  h3.l_2 onSuccess,
                                  h3.l_2 onError,
                                  Context context,
                                  boolean pairing) {
        i3.k_2.e(app, "app");
        i3.k_2.e(repository, "repository");
        i3.k_2.e(config, "config");
        i3.k_2.e(onSuccess, "onSuccess");
        i3.k_2.e(onError, "onError");
        i3.k_2.e(context, "context");
        String authHeader = config.getSyncLogin();
        i3.k_2.b(authHeader);
        requestServerTimeWithCallback(app, authHeader, onError, context,
            new SyncWithTimeListener(pairing, app, this, config, onError, context, repository, onSuccess));
    }

    public static final void sendPush(SyncController controller,
                                      String url,
                                      SyncPayload request,
                                      String authHeader,
                                      ItemStore app,
                                      String encryptionKey,
                                      h3.l_2 onError,
                                      Context context,
                                      h3.l_2 callback) {
        controller.postSync(url, request, authHeader, app, encryptionKey, onError, context, callback);
    }

    public static final SyncPayload createSyncRequest(SyncController controller,
                                                      JSONObject data,
                                                      SyncConfig config,
                                                      LicenseResult license,
                                                      boolean pairing) {
        return controller.buildRequest(data, config, license, pairing);
    }

    public static final long computeAdjustedTime(SyncController controller,
                                                 long requestTime,
                                                 long responseTime,
                                                 long serverTime) {
        return controller.computeTimeDelta(requestTime, responseTime, serverTime);
    }

    public static final long getTimeOffset(SyncController controller) {
        return controller.timeOffset;
    }

    public static final String getCommunicationErrorMessage() {
        return COMMUNICATION_ERROR_MESSAGE;
    }

    public static final String getNotAuthorizedMessage() {
        return NOT_AUTHORIZED_MESSAGE;
    }

    public static final String getSourceFileName() {
        return SOURCE_FILE_NAME;
    }

    public static final class Companion {
        private Companion() {}

        public final String getCommunicationErrorMessage() {
            return SyncController.getCommunicationErrorMessage();
        }

        public final String getNotAuthorizedMessage() {
            return SyncController.getNotAuthorizedMessage();
        }

        public final String getLogTag() {
            return SyncController.getSourceFileName();
        }

        public final String getErrorMessage(e0_2 response) {
            i3.k_2.e(response, "response");
            return response.e() == 401
                ? "Error: wrong sync API Key"
                : "Error: server returned " + response.e();
        }

        public Companion(i3.g_2 marker) {
            this();
        }
    }
}
