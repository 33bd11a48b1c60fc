/*
 * Completion step for a cloud pull once SyncApplier.applyPull has finished. It records the pulled
 * data's sync timestamp as both the store's last position and the repository's sync timestamp. It
 * then reloads the store and hands off to ReloadCallback, which calls the success callback and
 * releases the lock.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.util.Log;

import app.reminders.AppLogger;

import app.database.Repository;

import net.ixlelin.ixlelin.ItemStore;

final class ApplyPullCallback extends Lambda implements Function0 {
    final ItemStore app;
    final SyncData syncData;
    final Repository repository;
    final Function0 onSuccess;
    final SyncController controller;

    ApplyPullCallback(ItemStore app,
                      SyncData syncData,
                      Repository repository,
                      Function0 onSuccess,
                      SyncController controller) {
        super(0);
        this.app = app;
        this.syncData = syncData;
        this.repository = repository;
        this.onSuccess = onSuccess;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Pull applied.");
        Log.d(SyncController.Companion.getLogTag(), "initiatePullCloud/apply complete and saved!");
        // checkNotNull requires the pulled data to carry a sync timestamp. The same value is read
        // twice, once for each store.
        Integer lastPosition = syncData.getSyncTs();
        Intrinsics.checkNotNull(lastPosition);
        this.app.updateLastPosition(lastPosition);
        Integer syncTs = syncData.getSyncTs();
        Intrinsics.checkNotNull(syncTs);
        this.repository.updateSyncTimestamp(syncTs);
        Log.d(SyncController.Companion.getLogTag(), "initiatePullCloud reloading application");
        AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Reloading data.");
        // The lock stays held here; ReloadCallback releases it only after the reload finishes.
        this.app.reload(false, new ReloadCallback(this.onSuccess, this.app, this.controller));
    }
}
