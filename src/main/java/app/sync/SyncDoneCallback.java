/*
 * Completion step for a cloud sync after SyncApplier.applySync finishes. It releases the lock
 * first, then tells the success callback whether the applied SyncData had changes, the reverse
 * order from ApplyDoneCallback.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.ixlelin.ixlelin.ItemStore;

final class SyncDoneCallback extends Lambda implements Function0 {
    final ItemStore app;
    final SyncController controller;
    final Function1 onSuccess;
    final SyncData syncData;

    SyncDoneCallback(ItemStore app, SyncController syncController,
                     Function1 callback, SyncData syncData) {
        super(0);
        this.app = app;
        this.controller = syncController;
        this.onSuccess = callback;
        this.syncData = syncData;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        app.unlock(controller.getLogTag());
        onSuccess.invoke(syncData.hasChanges());
    }
}
