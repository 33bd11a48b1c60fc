/*
 * Second stage of a local-server sync, created by SyncController.syncLocalServer and invoked with
 * the offset computed by requestLocalServerTime. Once the clock offset is known, it builds a
 * SyncRequest from the store's current state. It POSTs that request as JSON to the local server's
 * sync URL and hands the reply to ApplyResponseCallback.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import okhttp3.Call;

import android.content.Context;

import app.database.Repository;

import app.util.Clock;

import net.ixlelin.ixlelin.ItemStore;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

final class ApplyTimeListener extends Lambda implements Function1 {
    final ItemStore app;
    final SyncController controller;
    final SyncUrls urls;
    final Context context;
    final Repository repository;
    final Function1 onError;
    final Function1 onSuccess;

    ApplyTimeListener(ItemStore app,
                      SyncController controller,
                      SyncUrls syncUrls,
                      Context context,
                      Repository repository,
                      Function1 onError,
                      Function1 callback) {
        super(1);
        this.app = app;
        this.controller = controller;
        this.urls = syncUrls;
        this.context = context;
        this.repository = repository;
        this.onError = onError;
        this.onSuccess = callback;
    }

    public final void handle(long timeDelta) {
        // The request carries the store's last synced position, the measured clock offset in
        // milliseconds and the controller's version code.
        SyncRequest request = SyncRequest.Companion.fromApp(this.app, this.app.getLastPosition(), timeDelta, SyncController.getVersionCode(this.controller));

        // Captured before the request is sent and passed to ApplyResponseCallback as nowTs.
        int now = Clock.INSTANCE.nowSeconds() - 1;
        Request syncRequest = new Request.Builder()
                .url(this.urls.syncUrl())
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), request.toJson().toString()))
                .addHeader("accept-encoding", "utf-8")
                .addHeader("accept", "application/json; charset=utf-8")
                .build();
        // Uses the local-server client, not the service client. The JSON is sent unencrypted and
        // without an Authorization header.
        Call call = this.controller.getLocalServerClient().newCall(syncRequest);
        call.enqueue(new ApplyResponseCallback(this.app, this.context, this.repository, now, this.onError, this.controller, this.onSuccess));
    }

    @Override
    public Object invoke(Object value) {
        handle(((Number) value).longValue());
        return Unit.INSTANCE;
    }
}
