/*
 * Finishes a full cloud push once the server's SyncResult arrives. On Completed it stores the
 * returned sync timestamp in both the repository and the store. It maps each status to onSuccess
 * or onError, then releases the store lock after the switch, whatever the status.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.database.Repository;

import app.merge.SyncDataConverter;

import net.ixlelin.ixlelin.ItemStore;

final class PushResultHandler extends Lambda implements Function1 {
    final Repository repository;
    final ItemStore app;
    final Function0 onSuccess;
    final Function1 onError;
    final SyncController controller;

    PushResultHandler(Repository repository, ItemStore app, Function0 onSuccess,
                      Function1 onError, SyncController controller) {
        super(1);
        this.repository = repository;
        this.app = app;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.controller = controller;
    }

    public final void handle(SyncResult result) {
        Intrinsics.checkNotNullParameter(result, "it");
        switch (result.getStatus()) {
        case Completed:
            SyncData syncData = SyncDataConverter.convert(result.getSyncData());
            // checkNotNull requires a Completed result to carry a sync timestamp. The same value
            // becomes the repository timestamp and the store's last position.
            Integer syncTs = syncData.getSyncTs();
            Intrinsics.checkNotNull(syncTs);
            this.repository.updateSyncTimestamp(syncTs);
            Integer lastPosition = syncData.getSyncTs();
            Intrinsics.checkNotNull(lastPosition);
            this.app.updateLastPosition(lastPosition);
            onSuccess.invoke();
            break;
        case SubscriptionError:
            onError.invoke("Subscription error");
            break;
        case KeyMismatch:
            onError.invoke("Could not sync: encryption key mismatch");
            break;
        case Skipped:
            onSuccess.invoke();
            break;
        default:
            break;
        }

        // Runs after whichever callback fired, including for unmatched statuses, so the lock is
        // released only after onSuccess or onError returns.
        app.unlock(controller.getLogTag());
    }

    @Override
    public Object invoke(Object value) {
        handle((SyncResult) value);
        return Unit.INSTANCE;
    }
}
