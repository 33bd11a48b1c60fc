package app.sync;

import android.util.Log;

import app.reminders.AppLogger;

import net.ixlelin.ixlelin.ItemStore;

final class ReloadCallback extends i3.l_2 implements h3.a_2 {
    final h3.a_2 onSuccess;
    final ItemStore app;
    final SyncController controller;

    ReloadCallback(h3.a_2 onSuccess, ItemStore app, SyncController controller) {
        super(0);
        this.onSuccess = onSuccess;
        this.app = app;
        this.controller = controller;
    }

    @Override
    public Object a() {
        execute();
        return u2.s_2.a;
    }

    public final void execute() {
        Log.d("SyncController.kt", "initiatePullCloud/invoke callback");
        AppLogger.instance.debug(SyncController.Companion.getLogTag(), "Done reloading data.");
        onSuccess.a();
        app.unlock(controller.getLogTag());
    }
}
