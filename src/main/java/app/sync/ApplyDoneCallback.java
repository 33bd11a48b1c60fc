/*
 * Runs as the completion step after a local-server sync has been applied. It reports to the
 * success callback whether the applied data changed anything, then releases the store lock taken
 * for the sync.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import android.util.Log;

import net.ixlelin.ixlelin.ItemStore;

final class ApplyDoneCallback extends Lambda implements Function0 {
    final Function1 onSuccess;
    final Ref.ObjectRef ref;
    final ItemStore app;
    final SyncController controller;

    ApplyDoneCallback(Function1 onSuccess, Ref.ObjectRef ref, ItemStore app,
                      SyncController controller) {
        super(0);
        this.onSuccess = onSuccess;
        this.ref = ref;
        this.app = app;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        Log.d(SyncController.Companion.getLogTag(), "Sync applied, invoking callbacks");
        // ref.element is read only now, so it reports on the converted data that
        // ApplyResponseCallback stored there. The success callback runs before the lock is
        // released.
        onSuccess.invoke(((SyncData) this.ref.element).hasChanges());
        app.unlock(controller.getLogTag());
    }
}
