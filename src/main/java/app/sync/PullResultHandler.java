package app.sync;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;

import app.database.Repository;

import app.merge.SyncApplier;
import app.merge.SyncDataConverter;

import app.sync2.SyncResult;

import net.ixlelin.ixlelin.ItemStore;

final class PullResultHandler extends i3.l_2 implements h3.l_2 {
    final ItemStore app;
    final Repository repository;
    final boolean forceNewKey;
    final Context context;
    final SyncController controller;
    final h3.a_2 onSuccess;
    final h3.l_2 onError;

    PullResultHandler(ItemStore app, Repository repository, boolean forceNewKey,
                      Context context, SyncController controller,
                      h3.a_2 onSuccess,
                      h3.l_2 onError) {
        super(1);
        this.app = app;
        this.repository = repository;
        this.forceNewKey = forceNewKey;
        this.context = context;
        this.controller = controller;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public final void handle(SyncResult result) {
        i3.k_2.e(result, "it");
        switch (result.getStatus()) {
        case Completed:
            AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Pull data received.");
            Log.d(SyncController.Companion.getLogTag(), "initiatePullCloud/Completed");
            SyncData syncData = SyncDataConverter.convert(result.getSyncData());
            AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Pull data contains " + syncData.getItems().size() + " items.");
            Log.d(SyncController.Companion.getLogTag(), "initiatePullCloud/Apply");
            SyncApplier.applyPull(syncData, this.app, repository, forceNewKey, this.context,
                    new ApplyPullCallback(this.app, syncData, this.repository,
                            this.onSuccess, this.controller));
            break;
        case SubscriptionError:
            onError.l("Subscription error");
            AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Pull subscription error.");
            app.unlock(controller.getLogTag());
            break;
        case KeyMismatch:
            onError.l("Could not sync: encryption key mismatch");
            AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Pull encryption key mismatch.");
            app.unlock(controller.getLogTag());
            break;
        case Skipped:
            AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Pull skipped.");
            app.unlock(controller.getLogTag());
            onSuccess.a();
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
