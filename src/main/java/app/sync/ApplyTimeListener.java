package app.sync;

import android.content.Context;

import app.database.Repository;

import app.util.Clock;

import net.ixlelin.ixlelin.ItemStore;

import v4.c0_2;
import v4.d0_2;
import v4.y_2;

final class ApplyTimeListener extends i3.l_2 implements h3.l_2 {
    final ItemStore app;
    final SyncController controller;
    final SyncUrls urls;
    final Context context;
    final Repository repository;
    final h3.l_2 onError;
    final h3.l_2 onSuccess;

    ApplyTimeListener(ItemStore app,
                      SyncController controller,
                      SyncUrls syncUrls,
                      Context context,
                      Repository repository,
                      h3.l_2 onError,
                      h3.l_2 callback) {
        super(1);
        this.app = app;
        this.controller = controller;
        this.urls = syncUrls;
        this.context = context;
        this.repository = repository;
        this.onError = onError;
        this.onSuccess = callback;
    }

    public final void handle(long serverTime) {
        SyncRequest request = SyncRequest.Companion.fromApp(this.app, this.app.getLastPosition(), serverTime, SyncController.getTimeOffset(this.controller));

        int now = Clock.INSTANCE.nowSeconds() - 1;
        c0_2 syncRequest = new c0_2.a_2()
                .h(this.urls.getSyncUrl())
                .f(d0_2.c(y_2.d("application/json; charset=utf-8"), request.toJson().toString()))
                .c("accept-encoding", "utf-8")
                .c("accept", "application/json; charset=utf-8")
                .a();
        v4.e_2 call = this.controller.getCloudClient().t(syncRequest);
        call.i0(new ApplyResponseCallback(this.app, this.context, this.repository, now, this.onError, this.controller, this.onSuccess));
    }

    @Override
    public Object l(Object value) {
        handle(((Number) value).longValue());
        return u2.s_2.a;
    }
}
