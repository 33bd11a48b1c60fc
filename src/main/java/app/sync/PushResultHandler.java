package app.sync;

import app.database.Repository;

import app.merge.SyncDataConverter;

import app.sync2.SyncResult;

import net.ixlelin.ixlelin.ItemStore;

final class PushResultHandler extends i3.l_2 implements h3.l_2 {
    final Repository repository;
    final ItemStore app;
    final h3.a_2 onSuccess;
    final h3.l_2 onError;
    final SyncController controller;

    PushResultHandler(Repository repository, ItemStore app, h3.a_2 onSuccess,
                      h3.l_2 onError, SyncController controller) {
        super(1);
        this.repository = repository;
        this.app = app;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.controller = controller;
    }

    public final void handle(SyncResult result) {
        i3.k_2.e(result, "it");
        switch (result.getStatus()) {
        case Completed:
            SyncData syncData = SyncDataConverter.convert(result.getSyncData());
            Repository repository = this.repository;
            Integer syncTs = syncData.getSyncTs();
            i3.k_2.b(syncTs);
            repository.updateSyncTimestamp(syncTs);
            ItemStore itemStore = this.app;
            Integer lastPosition = syncData.getSyncTs();
            i3.k_2.b(lastPosition);
            itemStore.setLastPosition(lastPosition);
            onSuccess.a();
            break;
        case SubscriptionError:
            onError.l("Subscription error");
            break;
        case KeyMismatch:
            onError.l("Could not sync: encryption key mismatch");
            break;
        case Skipped:
            onSuccess.a();
            break;
        default:
            break;
        }

        app.unlock(controller.getLogTag());
    }

    @Override
    public Object l(Object value) {
        handle((SyncResult) value);
        return u2.s_2.a;
    }
}
