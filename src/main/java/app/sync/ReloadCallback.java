/*
 * Last step of a cloud pull, run when the store finishes reloading. It logs, calls the success
 * callback and then releases the lock that SyncController.pullAll acquired.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.util.Log;

import app.reminders.AppLogger;

import net.ixlelin.ixlelin.ItemStore;

final class ReloadCallback extends Lambda implements Function0 {
    final Function0 onSuccess;
    final ItemStore app;
    final SyncController controller;

    ReloadCallback(Function0 onSuccess, ItemStore app, SyncController controller) {
        super(0);
        this.onSuccess = onSuccess;
        this.app = app;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        Log.d("SyncController.kt", "initiatePullCloud/invoke callback");
        AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Done reloading data.");
        // onSuccess runs while the lock is still held; the unlock follows it.
        onSuccess.invoke();
        app.unlock(controller.getLogTag());
    }
}
