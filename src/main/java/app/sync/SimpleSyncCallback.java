package app.sync;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;

import java.io.IOException;

import net.ixlelin.ixlelin.ItemStore;

import v4.e0_2;

public final class SimpleSyncCallback implements v4.f_2 {
    final h3.a_2 onSuccess;
    final ItemStore app;
    final SyncController controller;
    final h3.l_2 onError;
    final Context context;

    SimpleSyncCallback(h3.a_2 onSuccess, ItemStore app,
                       SyncController controller,
                       h3.l_2 onError, Context context) {
        this.onSuccess = onSuccess;
        this.app = app;
        this.controller = controller;
        this.onError = onError;
        this.context = context;
    }

    @Override
    public void a(v4.e_2 call, IOException e) {
        String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        if (this.context != null) {
            AppLogger.instance.info(SyncController.Companion.getLogTag(), SyncController.Companion.getCommunicationErrorMessage() + " " + (e != null ? e.getMessage() : null) + " " + String.valueOf(e != null ? e.getCause() : null));
        }

        Log.e("sync", errorMessage);
        this.onError.l(errorMessage);
        if (this.app != null) {
            this.app.unlock(this.controller.getLogTag());
        }

    }

    @Override
    public void b(v4.e_2 call, e0_2 response) {
        i3.k_2.b(response);
        if (response.e() == 200) {
            onSuccess.a();
            if (app != null) {
                app.unlock(this.controller.getLogTag());
            }
        } else {
            String errorMessage = SyncController.Companion.getErrorMessage(response);
            Log.e("sync", errorMessage);
            onError.l(errorMessage);
            if (this.app != null) {
                this.app.unlock(this.controller.getLogTag());
            }
        }
    }
}
