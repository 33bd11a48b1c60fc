/*
 * Handles the HTTP reply to a pull. A 200 body is parsed into SyncData and handed to
 * SyncApplier.applyPull with the clean flag. Unlocking and onSuccess then move into the
 * LocalPullAppliedCallback and LocalPullReloadedCallback chain. A network failure or any other
 * status is logged and passed to onError, and the store is unlocked right here.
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

import app.database.Repository;

import app.merge.SyncApplier;

import java.io.IOException;

import org.json.JSONObject;

import net.ixlelin.ixlelin.ItemStore;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LocalPullCallback implements Callback {
    final ItemStore app;
    final Context context;
    final Repository repository;
    final boolean clean;
    final Function1 onError;
    final SyncController controller;
    final Function0 onSuccess;

    LocalPullCallback(ItemStore app,
                      Context context,
                      Repository repository,
                      boolean clean,
                      Function1 onError,
                      SyncController controller,
                      Function0 onSuccess) {
        this.app = app;
        this.context = context;
        this.repository = repository;
        this.clean = clean;
        this.onError = onError;
        this.controller = controller;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        final String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        // Builds its text null-safely from e, so a null exception logs the word null for the
        // message and the cause.
        AppLogger.INSTANCE.info(SyncController.Companion.getLogTag(), SyncController.Companion.getCommunicationErrorMessage() + " " + (e != null ? e.getMessage() : null) + " " + String.valueOf(e != null ? e.getCause() : null));
        Log.e("sync", errorMessage);
        onError.invoke(errorMessage);
        // Unlocks only after onError has returned.
        this.app.unlock(this.controller.getLogTag());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            Intrinsics.checkNotNull(response);
            // Only an exact 200 counts as success; every other status, 2xx included, takes the
            // error branch.
            if (response.code() == 200) {
                ResponseBody body = response.body();
                Intrinsics.checkNotNull(body);
                // body.string() reads the whole body into memory; a body that is not a JSON object
                // throws JSONException, which ends in the catch below.
                JSONObject json = new JSONObject(body.string());
                SyncData syncData = SyncData.Companion.fromJson(json, this.app, this.context);
                ItemStore itemStore = this.app;
                // No unlock on this path: the callback chain does it after the apply and the
                // reload finish.
                SyncApplier.applyPull(syncData, itemStore, this.repository, this.clean, this.context,
                        new LocalPullAppliedCallback(itemStore, this.controller, this.onSuccess));
            } else {
                String errorMessage = SyncController.Companion.getErrorMessage(response);
                Log.e("sync", errorMessage);
                this.onError.invoke(errorMessage);
                this.app.unlock(this.controller.getLogTag());
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as IOException or JSONException leave onResponse unchanged
            // even though the method does not declare them; this path calls neither onError nor
            // unlock.
            throw rethrow(throwable);
        }

    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
