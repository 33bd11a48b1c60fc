package app.sync;

import android.content.Context;
import android.util.Log;

import app.sync2.SyncResult;

import java.io.IOException;

import org.json.JSONObject;

import net.ixlelin.ixlelin.ItemStore;

import v4.e0_2;
import v4.f0_2;

public final class PairCallback implements v4.f_2 {
    final ItemStore app;
    final SyncController controller;
    final h3.l_2 onError;
    final String encryptionKey;
    final Context context;
    final h3.l_2 onSuccess;

    PairCallback(ItemStore app, SyncController controller,
                 h3.l_2 callback, String encryptionKey,
                 Context context, h3.l_2 onSuccess) {
        this.app = app;
        this.controller = controller;
        this.onError = callback;
        this.encryptionKey = encryptionKey;
        this.context = context;
        this.onSuccess = onSuccess;
    }

    @Override
    public void a(v4.e_2 call, IOException e) {
        i3.k_2.e(call, "call");
        i3.k_2.e(e, "e");
        final String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        Log.e("sync", errorMessage);
        if (app != null) {
            app.unlock(controller.getLogTag());
        }

        onError.l(errorMessage);
    }

    @Override
    public void b(v4.e_2 call, e0_2 response) {
        try {
            i3.k_2.e(call, "call");
            i3.k_2.e(response, "response");
            if (response.e() != 200) {
                onError.l("Status code " + response.e());
            } else {
                f0_2 body = response.b();
                i3.k_2.b(body);
                JSONObject json = new JSONObject(body.u());
                ItemStore itemStore = app;
                if (itemStore != null) {
                    SyncResult result = SyncResult.factory.fromJson(json, itemStore, this.encryptionKey, this.context);
                    onSuccess.l(result);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
