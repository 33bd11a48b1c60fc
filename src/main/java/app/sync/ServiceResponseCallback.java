/*
 * Handles the reply to a request sent through the sync service. A network failure or a non-200
 * status unlocks the store when there is one and then calls onError. A 200 body is parsed as JSON:
 * with a store it becomes a full SyncResult from SyncResult.factory.fromJson, and without one only
 * the status and optional error message are read. Either result is passed to onSuccess.
 */
package app.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONObject;

import net.ixlelin.ixlelin.ItemStore;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ServiceResponseCallback implements Callback {
    final ItemStore app;
    final SyncController controller;
    final Function1 onError;
    final String encryptionKey;
    final Context context;
    final Function1 onSuccess;

    ServiceResponseCallback(ItemStore app, SyncController controller,
                            Function1 onError, String encryptionKey,
                            Context context, Function1 onSuccess) {
        this.app = app;
        this.controller = controller;
        this.onError = onError;
        this.encryptionKey = encryptionKey;
        this.context = context;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Throws NullPointerException for a null call or exception before anything is logged or
        // unlocked.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        final String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        Log.e("sync", errorMessage);
        // Here the unlock comes before onError, the opposite order to LocalPullCallback.
        if (app != null) {
            app.unlock(controller.getLogTag());
        }

        onError.invoke(errorMessage);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            if (response.code() != 200) {
                if (app != null) {
                    app.unlock(controller.getLogTag());
                }
                // The body is not read; the message carries only the status number.
                onError.invoke("Status code " + response.code());
            } else {
                ResponseBody body = response.body();
                Intrinsics.checkNotNull(body);
                JSONObject json = new JSONObject(body.string());
                ItemStore itemStore = app;
                if (itemStore != null) {
                    // Parsing needs the store, the encryption key and the context, all taken from
                    // the fields.
                    SyncResult result = SyncResult.factory.fromJson(json, itemStore, this.encryptionKey, this.context);
                    onSuccess.invoke(result);
                } else {
                    // A single-item push has no store to parse into: only the status is read.
                    onSuccess.invoke(new SyncResult(SyncData.Companion.getEMPTY(), SyncStatus.Companion.fromValue(json.getString("status")), json.optString("err_message", null)));
                }
            }
        } catch (Throwable throwable) {
            // A missing status field throws JSONException from getString, and like IOException
            // from body.string() it leaves onResponse unchanged, without onError or unlock.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the unchecked cast lets the checked Throwable pass as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
