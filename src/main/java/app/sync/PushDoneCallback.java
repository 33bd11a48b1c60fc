package app.sync;

import net.ixlelin.ixlelin.ItemStore;

final class PushDoneCallback extends i3.l_2 implements h3.a_2 {
    final ItemStore app;
    final SyncController controller;
    final h3.a_2 onSuccess;

    PushDoneCallback(ItemStore app, SyncController controller, h3.a_2 onSuccess) {
        super(0);
        this.app = app;
        this.controller = controller;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object a() {
        execute();
        return u2.s_2.a;
    }

    public final void execute() {
        app.unlock(controller.getLogTag());
        onSuccess.a();
    }
}
