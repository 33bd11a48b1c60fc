/*
 * Handles the SyncResult of a cloud sync or pair request posted by SyncWithTimeListener. A
 * Completed result is converted and applied with SyncApplier.applySync, and SyncDoneCallback then
 * unlocks and reports whether anything changed. SubscriptionError and KeyMismatch report a message
 * and unlock, and Skipped reports false and unlocks.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import app.database.Repository;

import app.merge.SyncApplier;
import app.merge.SyncDataConverter;

import net.ixlelin.ixlelin.ItemStore;

final class SyncResultHandler extends Lambda implements Function1 {
    final ItemStore app;
    final Repository repository;
    /**
     * Seconds timestamp captured by SyncWithTimeListener before the request was sent, passed on to
     * applySync.
     */
    final int nowTs;
    final Context context;
    final Function1 onSuccess;
    final SyncController controller;
    final Function1 onError;

    SyncResultHandler(ItemStore app,
                      Repository repository,
                      int nowTs,
                      Context context,
                      Function1 callback,
                      SyncController controller,
                      Function1 onError) {
        super(1);
        this.app = app;
        this.repository = repository;
        this.nowTs = nowTs;
        this.context = context;
        this.onSuccess = callback;
        this.controller = controller;
        this.onError = onError;
    }

    public final void handle(SyncResult result) {
        Intrinsics.checkNotNullParameter(result, "it");
        switch (result.getStatus()) {
        case Completed:
            // The lock stays held until SyncDoneCallback runs after the apply.
            SyncData syncData = SyncDataConverter.convert(result.getSyncData());
            SyncApplier.applySync(syncData, this.app, this.repository, this.nowTs, this.context,
                    new SyncDoneCallback(this.app, this.controller, this.onSuccess, syncData));
            break;
        case SubscriptionError:
            // For both error statuses onError runs before the unlock.
            onError.invoke("Subscription error");
            app.unlock(controller.getLogTag());
            break;
        case KeyMismatch:
            onError.invoke("Could not sync: encryption key mismatch");
            app.unlock(controller.getLogTag());
            break;
        case Skipped:
            // Skipped is reported as success with no changes, and here the callback runs before
            // the unlock.
            onSuccess.invoke(Boolean.FALSE);
            app.unlock(controller.getLogTag());
            break;
        default:
            break;
        }
    }

    @Override
    public Object invoke(Object value) {
        handle((SyncResult) value);
        return Unit.INSTANCE;
    }
}
