package app.sync;

import android.util.Log;

import app.reminders.AppLogger;

import app.database.Repository;

import net.ixlelin.ixlelin.ItemStore;

final class ApplyPullCallback extends i3.l_2 implements h3.a_2 {
    final ItemStore app;
    final SyncData syncData;
    final Repository repository;
    final h3.a_2 onSuccess;
    final SyncController controller;

    ApplyPullCallback(ItemStore app,
                      SyncData syncData,
                      Repository repository,
                      h3.a_2 onSuccess,
                      SyncController controller) {
        super(0);
        this.app = app;
        this.syncData = syncData;
        this.repository = repository;
        this.onSuccess = onSuccess;
        this.controller = controller;
    }

    @Override
    public Object a() {
        execute();
        return u2.s_2.a;
    }

    public final void execute() {
        AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Pull applied.");
        Log.d(SyncController.Companion.getLogTag(), "initiatePullCloud/apply complete and saved!");
        ItemStore itemStore = this.app;
        Integer lastPosition = syncData.getSyncTs();
        i3.k_2.b(lastPosition);
        itemStore.setLastPosition(lastPosition);
        Repository repository = this.repository;
        Integer syncTs = syncData.getSyncTs();
        i3.k_2.b(syncTs);
        repository.updateSyncTimestamp(syncTs);
        Log.d(SyncController.Companion.getLogTag(), "initiatePullCloud reloading application");
        AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Reloading data.");
        this.app.reload(false, new ReloadCallback(this.onSuccess, this.app, this.controller));
    }
}
