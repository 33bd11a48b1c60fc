package app.sync;

import android.util.Log;

import net.ixlelin.ixlelin.ItemStore;

final class ApplyDoneCallback extends i3.l_2 implements h3.a_2 {
    final h3.l_2 onSuccess;
    final i3.r_2 ref;
    final ItemStore app;
    final SyncController controller;

    ApplyDoneCallback(h3.l_2 onSuccess, i3.r_2 ref, ItemStore app,
                      SyncController controller) {
        super(0);
        this.onSuccess = onSuccess;
        this.ref = ref;
        this.app = app;
        this.controller = controller;
    }

    @Override
    public Object a() {
        execute();
        return u2.s_2.a;
    }

    public final void execute() {
        Log.d(SyncController.Companion.getLogTag(), "Sync applied, invoking callbacks");
        onSuccess.l(((SyncData) this.ref.d).hasChanges());
        app.unlock(controller.getLogTag());
    }
}
