/*
 * Entry point for syncing an item store with either a self-hosted local server or the remote sync
 * service, chosen by SyncConfig.getType(). pullAll, pushAll and syncAll take the store lock under
 * logTag and start an asynchronous chain. Service flows first fetch the server time to compute a
 * clock offset, then build a SyncPayload and post it; local flows post JSON to SyncUrls endpoints.
 * The callback classes release the lock on their completion and error paths, while syncItem takes
 * no lock. The static methods let those callback classes reach private members.
 */
package app.sync;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import okhttp3.Call;
import okhttp3.Callback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;
import app.reminders.SyncConfig;
import app.reminders.SyncType;

import app.crypto.Sha256Hex;

import app.database.Repository;

import app.groups.Item;

import app.license.LicenseResult;

import app.util.Clock;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.ixlelin.ixlelin.ItemStore;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class SyncController {
    /**
     * Holds the message constants and the status-to-message mapping for callers that have no
     * controller instance.
     */
    public static final Companion Companion = new Companion(null);
    private static final String SOURCE_FILE_NAME = "SyncController.kt";
    private static final String NOT_CONFIGURED_MESSAGE = "Sync not configured";
    private static final String COMMUNICATION_ERROR_MESSAGE = "Communication error";
    private static final String NOT_AUTHORIZED_MESSAGE = "Not authorized to sync";

    private final String clientId;
    private final long versionCode;
    /**
     * Lock owner name: lock and unlock on the store both receive this value, and
     * Companion.getLogTag returns an equal string.
     */
    private final String logTag;
    /**
     * Used for every request to the local server, with a 5 second connect timeout and 30 second
     * read and write timeouts.
     */
    private final OkHttpClient localServerClient;
    /**
     * Used for every request to the remote service (time, push, pull, sync and pair); built with
     * OkHttp defaults.
     */
    private final OkHttpClient serviceClient;
    private final String contentType;
    private final MediaType jsonMediaType;

    /**
     * clientId and versionCode are copied into every SyncPayload built by buildRequest, and
     * versionCode also goes into each SyncRequest.
     */
    public SyncController(String clientId, long versionCode) {
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        this.clientId = clientId;
        this.versionCode = versionCode;
        this.logTag = "SyncController.kt";
        OkHttpClient client = new OkHttpClient()
            .newBuilder()
            .sslSocketFactory(UnsafeSslSocketFactory.createSocketFactory(), new TrustAllManager())
            .hostnameVerifier(new AcceptAllHostnameVerifier())
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build();
        Intrinsics.checkNotNull(client);
        this.localServerClient = client;
        OkHttpClient serviceHttpClient = new OkHttpClient()
            .newBuilder()
            .build();
        Intrinsics.checkNotNull(serviceHttpClient);
        this.serviceClient = serviceHttpClient;
        this.contentType = "application/json; charset=utf-8";
        this.jsonMediaType = MediaType.get("application/json; charset=utf-8");
    }

    /**
     * Sends a single item without taking the store lock. It proceeds only when the config is
     * configured and has a valid port; otherwise onError gets the not-configured message. A type
     * that is neither Local nor Service does nothing and calls no callback.
     */
    public final void syncItem(Item item,
                               List nicewareDict,
                               SyncConfig config,
                               LicenseResult license,
                               Context context,
                               Function0 onSuccess,
                               Function1 onError) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(nicewareDict, "nicewareDict");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(license, "license");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        if (config.isConfigured() && config.isPortValid()) {
            if (config.getType() == SyncType.Local) {
                syncLocal(item, config, license, onSuccess, onError);
            } else if (config.getType() == SyncType.Service) {
                syncWithService(item, nicewareDict, config, license, context, onSuccess, onError);
            }
        } else {
            onError.invoke(NOT_CONFIGURED_MESSAGE);
        }
    }

    private final void syncWithService(Item item,
                                       List nicewareDict,
                                       SyncConfig config,
                                       LicenseResult license,
                                       Context context,
                                       Function0 onSuccess,
                                       Function1 onError) {
        // checkNotNull requires a sync login for the service path; it becomes the Bearer token of
        // the time request.
        String authHeader = config.getSyncLogin();
        Intrinsics.checkNotNull(authHeader);
        // Uses requestServerTime directly rather than the lock-releasing wrapper, matching the
        // fact that syncItem never locks.
        requestServerTime(authHeader, onError, new PushItemTimeListener(item, this, nicewareDict, config, license, onError, context, onSuccess));
    }

    private final void syncLocal(Item item,
                                 SyncConfig config,
                                 LicenseResult license,
                                 Function0 onSuccess,
                                 Function1 onError) {
        // A one-item SyncData with empty tags and deletions. Store, repository and context are
        // passed as null because this path has no store to update.
        SyncData syncData = new SyncData(CollectionsKt.listOf(item), CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, 0);
        pushSyncData(syncData, null, null, config, onSuccess, onError, null);
    }

    // Offset of the local clock from the server's, assuming the server read its clock halfway through the round trip.
    private final long computeTimeDelta(long requestTime, long responseTime, long serverTime) {
        // Example: requestTime 1000, responseTime 1200 and serverTime 5000 give 1000 - 5000 + 100
        // = -3900, meaning the local clock is 3900 ms behind. The halved round trip uses integer
        // division, so 201 ms contributes 100.
        return requestTime - serverTime + (responseTime - requestTime) / 2;
    }

    /**
     * Wraps already built request JSON in a SyncPayload. The configured encryption key must be
     * present; it is passed through Sha256Hex.sha256Hex and only that result goes into the
     * payload. The license id is null when the license has no terms.
     */
    final SyncPayload buildRequest(JSONObject data,
                                   SyncConfig config,
                                   LicenseResult license,
                                   boolean forceNewKey) {
        String encryptionKey = config.getEncryptionKey();
        Intrinsics.checkNotNull(encryptionKey);
        String keyHash = Sha256Hex.sha256Hex(encryptionKey);
        String licenseId = license.getTerms() != null ? license.getTerms().getLicenseId() : null;
        return new SyncPayload(data, keyHash, clientId, licenseId, versionCode, forceNewKey);
    }

    /**
     * Fetches the service's current time with a GET to /sync/time, authorised with the Bearer
     * login. The onError passed here is called directly by TimeOffsetCallback and does not release
     * the lock.
     */
    private final void requestServerTime(String authHeader, Function1 onError, Function1 onSuccess) {
        Log.d("SyncController.kt", "getTimeDeltaCloud/Begin");
        Request request = new Request.Builder()
            .get()
            .url(SyncServer.getBaseUrl() + "/sync/time")
            .addHeader("accept-encoding", "utf-8")
            .addHeader("accept", "application/json; charset=utf=8")
            .addHeader("Authorization", "Bearer " + authHeader)
            .build();
        // Read after the request is built, right before enqueue, so building time is not counted
        // in the round trip TimeOffsetCallback measures.
        long requestTime = Clock.INSTANCE.nowMillis();
        Call call = this.serviceClient.newCall(request);
        call.enqueue(new TimeOffsetCallback(onError, this, requestTime, onSuccess));
    }

    /**
     * Variant of requestServerTime for locked flows. Failures go through StringResultCallback,
     * which unlocks before calling onError, and the offset goes through LongResultCallback to
     * callback. context is accepted but not used.
     */
    private final void requestServerTimeWithCallback(ItemStore app,
                                                     String authHeader,
                                                     Function1 onError,
                                                     Context context,
                                                     Function1 callback) {
        requestServerTime(authHeader, new StringResultCallback(app, this, onError), new LongResultCallback(callback));
    }

    /**
     * Measures the clock offset against the local server's time URL with the same midpoint formula
     * as the service path. A 200 reply with server_time_ms passes the offset to callback and
     * leaves the lock held. A non-200 status, malformed JSON or a transport failure releases the
     * lock and calls onError.
     */
    private final void requestLocalServerTime(ItemStore app,
                                              SyncConfig config,
                                              Function1 onError,
                                              Context context,
                                              Function1 callback) {
        SyncUrls syncUrls = new SyncUrls(config);
        long requestTime = Clock.INSTANCE.nowMillis();
        Request request = new Request.Builder()
            .get()
            .url(syncUrls.timeUrl())
            .build();
        Call call = this.localServerClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Intrinsics.checkNotNull(response);
                    if (response.code() == 200) {
                        long responseTime = Clock.INSTANCE.nowMillis();
                        ResponseBody responseBody = response.body();
                        Intrinsics.checkNotNull(responseBody);
                        long serverTime = new JSONObject(responseBody.string()).getLong("server_time_ms");
                        // requestTime is captured by this anonymous class from the enclosing
                        // method.
                        long computedOffset = SyncController.computeAdjustedTime(SyncController.this, requestTime, responseTime, serverTime);
                        callback.invoke(computedOffset);
                        return;
                    }

                    // The response is closed before building the message; getErrorMessage reads
                    // only the status code, which stays available.
                    response.close();
                    String error = SyncController.Companion.getErrorMessage(response);
                    Log.e("sync", error);
                    app.unlock(SyncController.this.getLogTag());
                    onError.invoke(error);
                } catch (JSONException e) {
                    app.unlock(SyncController.this.getLogTag());
                    onError.invoke(SyncController.Companion.getCommunicationErrorMessage());
                } catch (Throwable cleanupThrowable) {
                    // Other Throwables, such as IOException from reading the body, are rethrown
                    // unchanged without unlocking.
                    throw rethrow(cleanupThrowable);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                String error = SyncController.Companion.getCommunicationErrorMessage();
                AppLogger.INSTANCE.info(SyncController.Companion.getLogTag(),
                    SyncController.Companion.getCommunicationErrorMessage() + " " +
                        (e != null ? e.getMessage() : null) + " " +
                        String.valueOf(e != null ? e.getCause() : null));
                Log.e("sync", error);
                app.unlock(SyncController.this.getLogTag());
                onError.invoke(error);
            }

            // Rethrows checked exceptions without declaring them.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Asks the local server for its data by POSTing an empty JSON object to the pull URL.
     * LocalPullCallback receives the reply together with the clean flag and the callbacks.
     */
    private final void pullLocal(ItemStore app,
                                 Repository repository,
                                 SyncConfig config,
                                 Function0 onSuccess,
                                 Function1 onError,
                                 Context context,
                                 boolean clean) {
        SyncUrls syncUrls = new SyncUrls(config);
        Request request = new Request.Builder()
            .url(syncUrls.pullUrl())
            .post(RequestBody.create(this.jsonMediaType, "{}"))
            .addHeader("accept", this.contentType)
            .build();
        this.localServerClient.newCall(request).enqueue(new LocalPullCallback(app, context, repository, clean, onError, this, onSuccess));
    }

    /**
     * Local two-step sync: measure the clock offset, then ApplyTimeListener posts the store's
     * state to the sync URL. The SyncUrls built here is used by ApplyTimeListener, while
     * requestLocalServerTime builds its own from the same config.
     */
    private final void syncLocalServer(ItemStore app,
                                       Repository repository,
                                       SyncConfig config,
                                       Function1 onSuccess,
                                       Function1 onError,
                                       Context context) {
        SyncUrls syncUrls = new SyncUrls(config);
        requestLocalServerTime(app, config, onError, context, new ApplyTimeListener(app, this, syncUrls, context, repository, onError, onSuccess));
    }

    /**
     * Shared POST for push, pull, sync and pair. It sends the payload's JSON with the Bearer login
     * to url through the service client. ServiceResponseCallback receives the reply together with
     * the encryption key and the result handler passed as onSuccess.
     */
    private final void postSync(String url,
                                SyncPayload payload,
                                String authHeader,
                                ItemStore app,
                                String encryptionKey,
                                Function1 onError,
                                Context context,
                                Function1 onSuccess) {
        Request request = new Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), payload.toJson().toString()))
            .addHeader("accept-encoding", "utf-8")
            .addHeader("accept", "application/json; charset=utf-8")
            .addHeader("Authorization", "Bearer " + authHeader)
            .build();
        this.serviceClient.newCall(request).enqueue(new ServiceResponseCallback(app, this, onError, encryptionKey, context, onSuccess));
    }

    public final OkHttpClient getLocalServerClient() {
        return this.localServerClient;
    }

    public final String getLogTag() {
        return this.logTag;
    }

    /**
     * Starts a pull unless the store is already locked, in which case it only logs and calls
     * neither callback. An unconfigured or invalid config reports the not-configured message
     * without locking. Otherwise the lock is taken before dispatching on type, so the later steps
     * must end by releasing it.
     */
    public final void pullAll(ItemStore app,
                              Repository repository,
                              SyncConfig config,
                              Function0 onSuccess,
                              Function1 onError,
                              Context context,
                              boolean clean) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(context, "context");
        AppLogger.INSTANCE.debug(this.logTag, "Initiating a pull.");
        if (app.isLocked()) {
            AppLogger.INSTANCE.debug(this.logTag, "Application is locked.");
        } else if (config.isConfigured() && config.isPortValid()) {
            AppLogger.INSTANCE.debug(this.logTag, "Acquiring a lock.");
            app.lock(logTag);
            AppLogger.INSTANCE.debug(this.logTag, "Acquired a lock.");
            if (config.getType() == SyncType.Local) {
                AppLogger.INSTANCE.debug(this.logTag, "Initiating local sync.");
                pullLocal(app, repository, config, onSuccess, onError, context, clean);
            } else if (config.getType() == SyncType.Service) {
                AppLogger.INSTANCE.debug(this.logTag, "Initiating cloud sync.");
                pullCloud(app, repository, config, onSuccess, onError, context, clean);
            }
        } else {
            AppLogger.INSTANCE.debug(this.logTag, "Sync is not configured or configuration is invalid.");
            onError.invoke(NOT_CONFIGURED_MESSAGE);
        }
    }

    /**
     * Cloud pull in two asynchronous steps: fetch the server time, then post an empty request to
     * /sync/pull and apply the result through PullResultHandler. It does not lock, but its
     * time-request failure path and the result handler's paths unlock, so it pairs with the lock
     * pullAll takes.
     */
    public final void pullCloud(ItemStore app,
                                Repository repository,
                                SyncConfig config,
                                Function0 onSuccess,
                                Function1 onError,
                                Context context,
                                boolean clean) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(context, "context");
        Log.d("SyncController.kt", "initiatePullCloud()");
        AppLogger.INSTANCE.debug(this.logTag, "Fetching server time.");
        String authHeader = config.getSyncLogin();
        Intrinsics.checkNotNull(authHeader);
        // A local class so it can read the enclosing parameters directly: app, config, repository,
        // context, clean and both callbacks.
        final class PullTimeListener extends Lambda implements Function1 {
            PullTimeListener() {
                super(1);
            }

            public final void handle(long timeDelta) {
                // An empty request with no items, tags or deletions and position 0, carrying only
                // the clock offset and version code. Unlike push and sync, it is not passed
                // through SyncCrypto.
                SyncRequest request = new SyncRequest(
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    0,
                    timeDelta,
                    SyncController.this.versionCode
                );

                JSONObject requestJson = request.toJson();
                // forceNewKey is always false for a pull, and app.getLimits() supplies the
                // license.
                SyncPayload syncPayload = SyncController.this.buildRequest(requestJson, config, app.getLimits(), false);

                AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Server time received.");
                String url = SyncServer.getBaseUrl() + "/sync/pull";
                String syncLogin = config.getSyncLogin();
                String encryptionKey = config.getEncryptionKey();
                Intrinsics.checkNotNull(encryptionKey);
                SyncController.postPayload(
                    SyncController.this,
                    url,
                    syncPayload,
                    syncLogin,
                    app,
                    encryptionKey,
                    onError,
                    context,
                    new PullResultHandler(app, repository, clean, context, SyncController.this, onSuccess, onError)
                );
            }

            @Override
            public Object invoke(Object value) {
                handle(((Number) value).longValue());
                return Unit.INSTANCE;
            }
        }
        requestServerTimeWithCallback(app, authHeader, onError, context, new PullTimeListener());
    }

    /**
     * Same gating as pullAll, except that a locked store returns silently without logging. After
     * locking, it uploads the whole store to the local server or, for the service, through a time
     * request and PushWithTimeListener.
     */
    public final void pushAll(ItemStore app,
                              Repository repository,
                              SyncConfig config,
                              Function0 onSuccess,
                              Function1 onError,
                              Context context,
                              boolean forceNewKey) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(context, "context");
        if (app.isLocked()) {
            return;
        }
        if (config.isConfigured() && config.isPortValid()) {
            app.lock(logTag);
            if (config.getType() == SyncType.Local) {
                pushAllToLocalServer(app, repository, config, onSuccess, onError, context);
            } else if (config.getType() == SyncType.Service) {
                pushAllToService(app, repository, config, onSuccess, onError, context, forceNewKey);
            }
        } else {
            onError.invoke(NOT_CONFIGURED_MESSAGE);
        }
    }

    /**
     * Public, and it neither checks nor takes the lock. Its time-request failure path and
     * PushResultHandler both unlock, so it pairs with the lock pushAll takes.
     */
    public final void pushAllToService(ItemStore app,
                                       Repository repository,
                                       SyncConfig config,
                                       Function0 onSuccess,
                                       Function1 onError,
                                       Context context,
                                       boolean forceNewKey) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(context, "context");
        String authHeader = config.getSyncLogin();
        Intrinsics.checkNotNull(authHeader);
        requestServerTimeWithCallback(app, authHeader, onError, context, new PushWithTimeListener(app, this, config, forceNewKey, onError, context, repository, onSuccess));
    }

    /**
     * Builds a SyncData from every item, tag and deletion in the store, with no sync timestamp,
     * and sends it through pushSyncData.
     */
    public final void pushAllToLocalServer(ItemStore app,
                                           Repository repository,
                                           SyncConfig config,
                                           Function0 onSuccess,
                                           Function1 onError,
                                           Context context) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(context, "context");
        SyncData syncData = new SyncData(app.getItems(), app.getTags(), app.getDeletions(), null, 0);
        pushSyncData(syncData, app, repository, config, onSuccess, onError, context);
    }

    /**
     * POSTs the SyncData's JSON to the local push URL with no Authorization header and hands the
     * reply to LocalPushCallback. app, repository and context are not checked here because
     * syncLocal passes them as null.
     */
    public final void pushSyncData(SyncData syncData,
                                   ItemStore app,
                                   Repository repository,
                                   SyncConfig config,
                                   Function0 onSuccess,
                                   Function1 onError,
                                   Context context) {
        Intrinsics.checkNotNullParameter(syncData, "syncData");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        SyncUrls syncUrls = new SyncUrls(config);
        Request request = new Request.Builder()
            .url(syncUrls.pushUrl())
            .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), syncData.toJson().toString()))
            .addHeader("accept", this.contentType)
            .build();
        this.localServerClient.newCall(request).enqueue(new LocalPushCallback(onSuccess, app, this, onError, context));
    }

    /**
     * Two-way sync entry point. A locked store only logs and calls nothing, and an unconfigured
     * config calls onError without locking. Otherwise it locks and runs the local or service sync,
     * whose callbacks pass onSuccess a Boolean saying whether anything changed.
     */
    public final void syncAll(ItemStore app,
                              Repository repository,
                              SyncConfig config,
                              Function1 onSuccess,
                              Function1 onError,
                              Context context) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(context, "context");
        if (app.isLocked()) {
            Log.d("IXLELIN", "sync skipped because of a lock");
        } else if (config.isConfigured() && config.isPortValid()) {
            app.lock(logTag);
            if (config.getType() == SyncType.Local) {
                syncLocalServer(app, repository, config, onSuccess, onError, context);
            } else if (config.getType() == SyncType.Service) {
                syncService(app, repository, config, onSuccess, onError, context, false);
            }
        } else {
            onError.invoke(NOT_CONFIGURED_MESSAGE);
        }
    }

    /**
     * Service sync: fetch the time, then SyncWithTimeListener posts to /sync/sync, or to
     * /sync/pair when pairing is true. syncAll always passes false.
     */
    public final void syncService(ItemStore app,
                                  Repository repository,
                                  SyncConfig config,
                                  Function1 onSuccess,
                                  Function1 onError,
                                  Context context,
                                  boolean pairing) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(context, "context");
        String authHeader = config.getSyncLogin();
        Intrinsics.checkNotNull(authHeader);
        requestServerTimeWithCallback(app, authHeader, onError, context,
            new SyncWithTimeListener(pairing, app, this, config, onError, context, repository, onSuccess));
    }

    /**
     * Static bridges: each one forwards to the private or instance member of the given controller
     * so the separate callback classes can call it.
     */
    public static final void postPayload(SyncController controller,
                                         String url,
                                         SyncPayload request,
                                         String authHeader,
                                         ItemStore app,
                                         String encryptionKey,
                                         Function1 onError,
                                         Context context,
                                         Function1 callback) {
        controller.postSync(url, request, authHeader, app, encryptionKey, onError, context, callback);
    }

    public static final SyncPayload createSyncRequest(SyncController controller,
                                                      JSONObject data,
                                                      SyncConfig config,
                                                      LicenseResult license,
                                                      boolean forceNewKey) {
        return controller.buildRequest(data, config, license, forceNewKey);
    }

    public static final long computeAdjustedTime(SyncController controller,
                                                 long requestTime,
                                                 long responseTime,
                                                 long serverTime) {
        return controller.computeTimeDelta(requestTime, responseTime, serverTime);
    }

    public static final long getVersionCode(SyncController controller) {
        return controller.versionCode;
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

        /**
         * Returns the same string as the instance logTag, so classes without a controller log
         * under the same tag.
         */
        public final String getLogTag() {
            return SyncController.getSourceFileName();
        }

        public final String getErrorMessage(Response response) {
            // Only the status code is used, so this works on a closed response. Example: 401 gives
            // the API-key message, and 404 gives "Error: server returned 404".
            Intrinsics.checkNotNullParameter(response, "response");
            return response.code() == 401
                ? "Error: wrong sync API Key"
                : "Error: server returned " + response.code();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
