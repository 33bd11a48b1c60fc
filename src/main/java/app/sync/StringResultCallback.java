package app.sync;

import net.ixlelin.ixlelin.ItemStore;

final class StringResultCallback extends i3.l_2 implements h3.l_2 {
    final ItemStore app;
    final SyncController controller;
    final h3.l_2 onError;

    StringResultCallback(ItemStore app, SyncController controller, h3.l_2 onError) {
        super(1);
        this.app = app;
        this.controller = controller;
        this.onError = onError;
    }

    public final void handle(String message) {
        i3.k_2.e(message, "it");
        app.unlock(controller.getLogTag());
        onError.l(message);
    }

    @Override
    public Object l(Object value) {
        handle((String) value);
        return u2.s_2.a;
    }
}
