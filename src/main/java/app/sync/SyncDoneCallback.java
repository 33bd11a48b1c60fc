package app.sync;

import net.ixlelin.ixlelin.ItemStore;

final class SyncDoneCallback extends i3.l_2 implements h3.a_2 {
    final ItemStore app;
    final SyncController controller;
    final h3.l_2 onSuccess;
    final SyncData syncData;

    SyncDoneCallback(ItemStore app, SyncController syncController,
                     h3.l_2 callback, SyncData syncData) {
        super(0);
        this.app = app;
        this.controller = syncController;
        this.onSuccess = callback;
        this.syncData = syncData;
    }

    @Override
    public Object a() {
        execute();
        return u2.s_2.a;
    }

    public final void execute() {
        app.unlock(controller.getLogTag());
        onSuccess.l(syncData.hasChanges());
    }
}
