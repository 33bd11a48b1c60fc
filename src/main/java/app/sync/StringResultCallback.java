/*
 * Error-path adapter used by requestServerTimeWithCallback. TimeOffsetCallback never touches the
 * lock, so this releases the store lock and then forwards the message to the caller's onError, so
 * a failed time request does not leave the store locked.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.ixlelin.ixlelin.ItemStore;

final class StringResultCallback extends Lambda implements Function1 {
    final ItemStore app;
    final SyncController controller;
    final Function1 onError;

    StringResultCallback(ItemStore app, SyncController controller, Function1 onError) {
        super(1);
        this.app = app;
        this.controller = controller;
        this.onError = onError;
    }

    public final void handle(String message) {
        Intrinsics.checkNotNullParameter(message, "it");
        app.unlock(controller.getLogTag());
        onError.invoke(message);
    }

    @Override
    public Object invoke(Object value) {
        handle((String) value);
        return Unit.INSTANCE;
    }
}
