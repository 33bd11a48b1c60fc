package app.sync;

import android.util.Log;

import app.util.Clock;

import java.io.IOException;

import org.json.JSONObject;

import v4.e0_2;
import v4.f0_2;

public final class TimeOffsetCallback implements v4.f_2 {
    final h3.l_2 onError;
    final SyncController controller;
    final long startTime;
    final h3.l_2 onSuccess;

    TimeOffsetCallback(h3.l_2 onError, SyncController controller,
                       long startTime, h3.l_2 callback) {
        this.onError = onError;
        this.controller = controller;
        this.startTime = startTime;
        this.onSuccess = callback;
    }

    @Override
    public void a(v4.e_2 call, IOException e) {
        i3.k_2.e(call, "call");
        i3.k_2.e(e, "e");
        final String errorMessage = SyncController.Companion.getCommunicationErrorMessage();
        Log.e("sync", errorMessage);
        onError.l(errorMessage);
    }

    @Override
    public void b(v4.e_2 call,
                  e0_2 response) {
        try {
            i3.k_2.e(call, "call");
            i3.k_2.e(response, "response");
            if (response.e() == 403) {
                final String message = SyncController.Companion.getNotAuthorizedMessage();
                Log.e("sync", message);
                onError.l(message);
            } else if (response.e() != 200) {
                final String message = SyncController.Companion.getCommunicationErrorMessage();
                Log.e("sync", message);
                onError.l(message);
            } else {
                long endTime = Clock.INSTANCE.nowMillis();
                f0_2 responseBody = response.b();
                i3.k_2.b(responseBody);
                final JSONObject json = new JSONObject(responseBody.u());
                final long serverTime = json.getLong("server_time_ms");
                final long timeDelta = SyncController.computeAdjustedTime(controller, startTime, endTime, serverTime);
                Log.d(SyncController.Companion.getLogTag(), "getTimeDeltaCloud/Success: " + timeDelta + "ms");
                onSuccess.l(timeDelta);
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
