/*
 * Handles the reply to the service's /sync/time request and turns it into a clock offset. For a
 * 200 reply it combines server_time_ms with the start time recorded before enqueueing and the
 * arrival time, using SyncController's midpoint formula, and passes the offset to onSuccess. A
 * 403, any other non-200 status, malformed JSON or a transport failure sends a fixed message to
 * onError. Nothing here touches the store lock.
 */
package app.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;

import android.util.Log;

import app.util.Clock;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TimeOffsetCallback implements Callback {
    final Function1 onError;
    final SyncController controller;
    /**
     * Milliseconds from Clock.nowMillis, taken in requestServerTime just before the call was
     * enqueued.
     */
    final long startTime;
    final Function1 onSuccess;

    TimeOffsetCallback(Function1 onError, SyncController controller,
                       long startTime, Function1 callback) {
        this.onError = onError;
        this.controller = controller;
        this.startTime = startTime;
        this.onSuccess = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        final String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        Log.e("sync", errorMessage);
        // Only the fixed message is passed on; the exception's details are not logged here.
        onError.invoke(errorMessage);
    }

    @Override
    public void onResponse(Call call,
                  Response response) {
        try {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // 403 is singled out as not authorised, and every other non-200 status becomes the
            // generic communication error. The response is closed in both cases since its body is
            // never read.
            if (response.code() == 403) {
                response.close();
                final String message = SyncController.Companion.getNotAuthorizedMessage();
                Log.e("sync", message);
                onError.invoke(message);
            } else if (response.code() != 200) {
                response.close();
                final String message = SyncController.Companion.getCommunicationErrorMessage();
                Log.e("sync", message);
                onError.invoke(message);
            } else {
                // Read before the body is parsed so parsing time is not counted in the round trip.
                long endTime = Clock.INSTANCE.nowMillis();
                ResponseBody responseBody = response.body();
                Intrinsics.checkNotNull(responseBody);
                final JSONObject json = new JSONObject(responseBody.string());
                final long serverTime = json.getLong("server_time_ms");
                // Example: start 1000, end 1200 and server 5000 give an offset of -3900 ms.
                final long timeDelta = SyncController.computeAdjustedTime(controller, startTime, endTime, serverTime);
                Log.d(SyncController.Companion.getLogTag(), "getTimeDeltaCloud/Success: " + timeDelta + "ms");
                onSuccess.invoke(timeDelta);
            }
        } catch (JSONException e) {
            // A missing or non-numeric server_time_ms, or a body that is not JSON, is reported as
            // a communication error.
            onError.invoke(SyncController.Companion.getCommunicationErrorMessage());
        } catch (Throwable throwable) {
            // Anything else, such as IOException while reading the body, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
