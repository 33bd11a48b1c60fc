package app.sync;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;

import app.database.Repository;

import app.merge.SyncApplier;
import app.merge.SyncDataConverter;

import java.io.IOException;

import org.json.JSONObject;

import net.ixlelin.ixlelin.ItemStore;

import v4.e0_2;
import v4.f0_2;

public final class ApplyResponseCallback implements v4.f_2 {
    final ItemStore app;
    final Context context;
    final Repository repository;
    final int attempt;
    final h3.l_2 onError;
    final SyncController controller;
    final h3.l_2 onSuccess;

    ApplyResponseCallback(ItemStore app,
                          Context context,
                          Repository repository,
                          int attempt,
                          h3.l_2 onError,
                          SyncController controller,
                          h3.l_2 callback) {
        this.app = app;
        this.context = context;
        this.repository = repository;
        this.attempt = attempt;
        this.onError = onError;
        this.controller = controller;
        this.onSuccess = callback;
    }

    @Override
    public void a(v4.e_2 call, IOException e) {
        String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        AppLogger.instance.info(SyncController.Companion.getLogTag(), SyncController.Companion.getCommunicationErrorMessage() + " " + (e != null ? e.getMessage() : null) + " " + String.valueOf(e != null ? e.getCause() : null));
        Log.e("sync", errorMessage);
        this.app.unlock(this.controller.getLogTag());
        this.onError.l(errorMessage);
    }

    @Override
    public void b(v4.e_2 call, e0_2 response) {
        try {
            i3.k_2.b(response);
            if (response.e() == 200) {
                f0_2 body = response.b();
                i3.k_2.b(body);
                JSONObject json = new JSONObject(body.u());
                if (json.has("items")) {
                    SyncData syncData = SyncData.Companion.fromJson(json, this.app, this.context);
                    i3.r_2 data = new i3.r_2();
                    data.d = SyncDataConverter.convert(syncData);
                    Log.d(SyncController.Companion.getLogTag(), "Applying sync");
                    SyncData syncedData = (SyncData) data.d;
                    ItemStore itemStore = this.app;
                    SyncApplier.applySync(syncedData, itemStore, this.repository, this.attempt,
                            this.context, new ApplyDoneCallback(this.onSuccess, data,
                                    itemStore, this.controller));
                } else {
                    AppLogger.instance.info(SyncController.Companion.getLogTag(), "Bad server response.");
                    Log.e("sync", "Bad server response.");
                    this.onError.l("Bad server response.");
                    this.app.unlock(this.controller.getLogTag());
                }
            } else {
                String errorMessage = SyncController.Companion.getErrorMessage(response);
                AppLogger appLogger = AppLogger.instance;
                appLogger.info(SyncController.Companion.getLogTag(), errorMessage + ".");
                String logTag = SyncController.Companion.getLogTag();
                f0_2 body = response.b();
                appLogger.info(logTag, String.valueOf(body != null ? body.u() : null));
                Log.e("sync", errorMessage);
                this.onError.l(errorMessage);
                this.app.unlock(this.controller.getLogTag());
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
