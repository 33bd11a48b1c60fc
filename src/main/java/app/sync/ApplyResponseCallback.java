/*
 * Handles the HTTP reply to a local-server sync request sent by ApplyTimeListener. A 200 reply
 * whose JSON has an "items" key is parsed into SyncData, converted, and applied through
 * SyncApplier.applySync, with ApplyDoneCallback finishing the job. A 200 without that key, a
 * non-200 status, or a transport failure reports a message to onError and releases the store lock.
 * The lock is therefore held across the whole request and released either here or by
 * ApplyDoneCallback.
 */
package app.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import okhttp3.Call;
import okhttp3.Callback;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;

import app.database.Repository;

import app.merge.SyncApplier;
import app.merge.SyncDataConverter;

import java.io.IOException;

import org.json.JSONObject;

import net.ixlelin.ixlelin.ItemStore;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApplyResponseCallback implements Callback {
    final ItemStore app;
    final Context context;
    final Repository repository;
    /**
     * Seconds timestamp taken just before the request was built, one second before the clock
     * reading then, and passed unchanged to applySync.
     */
    final int nowTs;
    final Function1 onError;
    final SyncController controller;
    final Function1 onSuccess;

    ApplyResponseCallback(ItemStore app,
                          Context context,
                          Repository repository,
                          int nowTs,
                          Function1 onError,
                          SyncController controller,
                          Function1 callback) {
        this.app = app;
        this.context = context;
        this.repository = repository;
        this.nowTs = nowTs;
        this.onError = onError;
        this.controller = controller;
        this.onSuccess = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        AppLogger.INSTANCE.info(SyncController.Companion.getLogTag(), SyncController.Companion.getCommunicationErrorMessage() + " " + (e != null ? e.getMessage() : null) + " " + String.valueOf(e != null ? e.getCause() : null));
        Log.e("sync", errorMessage);
        // On transport failure the lock is released before onError runs, so it is already free
        // when the error handler executes.
        this.app.unlock(this.controller.getLogTag());
        this.onError.invoke(errorMessage);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            Intrinsics.checkNotNull(response);
            if (response.code() == 200) {
                ResponseBody body = response.body();
                Intrinsics.checkNotNull(body);
                // body.string() reads the whole body and can throw IOException. The JSONObject
                // constructor throws JSONException on malformed text; both reach the catch below.
                JSONObject json = new JSONObject(body.string());
                if (json.has("items")) {
                    SyncData syncData = SyncData.Companion.fromJson(json, this.app, this.context);
                    // The converted data is kept in a Ref holder so ApplyDoneCallback can read the
                    // same object after applySync completes.
                    Ref.ObjectRef data = new Ref.ObjectRef();
                    data.element = SyncDataConverter.convert(syncData);
                    Log.d(SyncController.Companion.getLogTag(), "Applying sync");
                    SyncData syncedData = (SyncData) data.element;
                    ItemStore itemStore = this.app;
                    SyncApplier.applySync(syncedData, itemStore, this.repository, this.nowTs,
                            this.context, new ApplyDoneCallback(this.onSuccess, data,
                                    itemStore, this.controller));
                } else {
                    // A 200 reply without "items" is treated as malformed. Here onError runs
                    // before the unlock, the reverse of onFailure.
                    AppLogger.INSTANCE.info(SyncController.Companion.getLogTag(), "Bad server response.");
                    Log.e("sync", "Bad server response.");
                    this.onError.invoke("Bad server response.");
                    this.app.unlock(this.controller.getLogTag());
                }
            } else {
                // For a non-200 status the message comes from getErrorMessage: 401 gives the
                // API-key message and 500 gives "Error: server returned 500". The body is read
                // only to log it.
                String errorMessage = SyncController.Companion.getErrorMessage(response);
                AppLogger appLogger = AppLogger.INSTANCE;
                appLogger.info(SyncController.Companion.getLogTag(), errorMessage + ".");
                String logTag = SyncController.Companion.getLogTag();
                ResponseBody body = response.body();
                appLogger.info(logTag, String.valueOf(body != null ? body.string() : null));
                Log.e("sync", errorMessage);
                this.onError.invoke(errorMessage);
                this.app.unlock(this.controller.getLogTag());
            }
        } catch (Throwable throwable) {
            // Any Throwable, including checked ones, is rethrown unchanged; no unlock or onError
            // happens on this path.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
