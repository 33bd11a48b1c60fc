/*
 * Shows toasts from any thread. The post methods wrap the activity and text in ErrorToastTask or
 * ToastTask and pass them to runOnUiThread. That call runs the task at once on the UI thread and
 * queues it from any other thread. The tasks then call the static Now methods, which build and
 * show the toast.
 */
package app.reminders;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Toasts {
    public static final ToastsCompanion companion = new ToastsCompanion(null);

    public static final class ToastsCompanion {
        private ToastsCompanion() {
        }

        public ToastsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private static final void showGenericError(AppCompatActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "$activity");
            // A short toast whose text comes from the StringIds.genericError resource id, read at
            // call time.
            Toast.makeText(activity, StringIds.genericError, Toast.LENGTH_SHORT).show();
        }

        /**
         * Public so the task classes can reach the private builders.
         */
        public static void showGenericErrorNow(AppCompatActivity activity) {
            showGenericError(activity);
        }

        private static final void showMessage(AppCompatActivity activity, String message) {
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(message, "$message");
            // A long toast, so free-text messages stay up longer than the generic error.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }

        public static void showMessageNow(AppCompatActivity activity, String message) {
            showMessage(activity, message);
        }

        public final void postGenericError(AppCompatActivity appCompatActivity) {
            Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
            // May be called from a background thread; the toast is still created on the UI thread.
            appCompatActivity.runOnUiThread(new ErrorToastTask(appCompatActivity));
        }

        public final void postMessage(AppCompatActivity appCompatActivity, String message) {
            Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
            Intrinsics.checkNotNullParameter(message, "message");
            appCompatActivity.runOnUiThread(new ToastTask(appCompatActivity, message));
        }
    }
}
