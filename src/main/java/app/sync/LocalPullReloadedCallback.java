/*
 * Last link of a pull: after the store reload calls back, execute unlocks the store under the
 * controller's log tag and only then runs onSuccess, so the success callback finds the store
 * already unlocked.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import net.ixlelin.ixlelin.ItemStore;

final class LocalPullReloadedCallback extends Lambda implements Function0 {
    final ItemStore app;
    final SyncController controller;
    final Function0 onSuccess;

    LocalPullReloadedCallback(ItemStore app, SyncController controller, Function0 onSuccess) {
        super(0);
        this.app = app;
        this.controller = controller;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        app.unlock(controller.getLogTag());
        onSuccess.invoke();
    }
}
