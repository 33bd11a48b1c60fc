/*
 * Handles the reply to a push. On 200 it calls onSuccess and then unlocks; on any other status or
 * a network failure it logs, reports the message to onError and unlocks. The store and the context
 * may be null: without a store no unlock happens, and without a context the AppLogger line is
 * skipped.
 */
package app.sync;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;

import java.io.IOException;

import net.ixlelin.ixlelin.ItemStore;

import okhttp3.Response;

public final class LocalPushCallback implements Callback {
    final Function0 onSuccess;
    final ItemStore app;
    final SyncController controller;
    final Function1 onError;
    final Context context;

    LocalPushCallback(Function0 onSuccess, ItemStore app,
                      SyncController controller,
                      Function1 onError, Context context) {
        this.onSuccess = onSuccess;
        this.app = app;
        this.controller = controller;
        this.onError = onError;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        if (this.context != null) {
            AppLogger.INSTANCE.info(SyncController.Companion.getLogTag(), SyncController.Companion.getCommunicationErrorMessage() + " " + (e != null ? e.getMessage() : null) + " " + String.valueOf(e != null ? e.getCause() : null));
        }

        Log.e("sync", errorMessage);
        this.onError.invoke(errorMessage);
        if (this.app != null) {
            this.app.unlock(this.controller.getLogTag());
        }

    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNull(response);
        // The body is never read; the status code is still available after close because it comes
        // from the already received status line.
        response.close();
        if (response.code() == 200) {
            // onSuccess runs before the unlock here, the opposite order to the pull chain.
            onSuccess.invoke();
            if (app != null) {
                app.unlock(this.controller.getLogTag());
            }
        } else {
            String errorMessage = SyncController.Companion.getErrorMessage(response);
            Log.e("sync", errorMessage);
            // onError is called before the unlock, as in the failure path above.
            onError.invoke(errorMessage);
            if (this.app != null) {
                this.app.unlock(this.controller.getLogTag());
            }
        }
    }
}
