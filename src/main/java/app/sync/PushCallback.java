package app.sync;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;

import app.database.Repository;

import app.merge.SyncApplier;

import java.io.IOException;

import org.json.JSONObject;

import net.ixlelin.ixlelin.ItemStore;

import v4.e0_2;
import v4.f0_2;

public final class PushCallback implements v4.f_2 {
    final ItemStore app;
    final Context context;
    final Repository repository;
    final boolean forceNewKey;
    final h3.l_2 onError;
    final SyncController controller;
    final h3.a_2 onSuccess;

    PushCallback(ItemStore app,
                 Context context,
                 Repository repository,
                 boolean forceNewKey,
                 h3.l_2 onError,
                 SyncController controller,
                 h3.a_2 onSuccess) {
        this.app = app;
        this.context = context;
        this.repository = repository;
        this.forceNewKey = forceNewKey;
        this.onError = onError;
        this.controller = controller;
        this.onSuccess = onSuccess;
    }

    @Override
    public void a(v4.e_2 call, IOException e) {
        final String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        AppLogger.instance.info(SyncController.Companion.getLogTag(), SyncController.Companion.getCommunicationErrorMessage() + " " + (e != null ? e.getMessage() : null) + " " + String.valueOf(e != null ? e.getCause() : null));
        Log.e("sync", errorMessage);
        onError.l(errorMessage);
        this.app.unlock(this.controller.getLogTag());
    }

    @Override
    public void b(v4.e_2 call, e0_2 response) {
        try {
            i3.k_2.b(response);
            if (response.e() == 200) {
                f0_2 body = response.b();
                i3.k_2.b(body);
                JSONObject json = new JSONObject(body.u());
                SyncData syncData = SyncData.Companion.fromJson(json, this.app, this.context);
                ItemStore itemStore = this.app;
                SyncApplier.applyPull(syncData, itemStore, this.repository, this.forceNewKey, this.context,
                        new PushSuccessCallback(itemStore, this.controller, this.onSuccess));
            } else {
                String errorMessage = SyncController.Companion.getErrorMessage(response);
                Log.e("sync", errorMessage);
                this.onError.l(errorMessage);
                this.app.unlock("sync");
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
