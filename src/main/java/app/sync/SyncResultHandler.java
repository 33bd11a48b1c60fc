package app.sync;

import android.content.Context;

import app.database.Repository;

import app.merge.SyncApplier;
import app.merge.SyncDataConverter;

import app.sync2.SyncResult;

import net.ixlelin.ixlelin.ItemStore;

final class SyncResultHandler extends i3.l_2 implements h3.l_2 {
    final ItemStore app;
    final Repository repository;
    final int attempt;
    final Context context;
    final h3.l_2 onSuccess;
    final SyncController controller;
    final h3.l_2 onError;

    SyncResultHandler(ItemStore app,
                      Repository repository,
                      int attempt,
                      Context context,
                      h3.l_2 callback,
                      SyncController controller,
                      h3.l_2 onError) {
        super(1);
        this.app = app;
        this.repository = repository;
        this.attempt = attempt;
        this.context = context;
        this.onSuccess = callback;
        this.controller = controller;
        this.onError = onError;
    }

    public final void handle(SyncResult result) {
        i3.k_2.e(result, "it");
        switch (result.getStatus()) {
        case Completed:
            SyncData syncData = SyncDataConverter.convert(result.getSyncData());
            SyncApplier.applySync(syncData, this.app, this.repository, this.attempt, this.context,
                    new SyncDoneCallback(this.app, this.controller, this.onSuccess, syncData));
            break;
        case SubscriptionError:
            onError.l("Subscription error");
            app.unlock(controller.getLogTag());
            break;
        case KeyMismatch:
            onError.l("Could not sync: encryption key mismatch");
            app.unlock(controller.getLogTag());
            break;
        case Skipped:
            onSuccess.l(Boolean.FALSE);
            app.unlock(controller.getLogTag());
            break;
        default:
            break;
        }
    }

    @Override
    public Object l(Object value) {
        handle((SyncResult) value);
        return u2.s_2.a;
    }
}
