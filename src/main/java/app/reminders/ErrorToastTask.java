/*
 * Runnable that shows the generic error toast for its activity when run; Toasts.postGenericError
 * passes it to runOnUiThread.
 */
package app.reminders;

import androidx.appcompat.app.AppCompatActivity;

public final class ErrorToastTask implements Runnable {
    public final AppCompatActivity activity;

    public ErrorToastTask(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toasts.ToastsCompanion.showGenericErrorNow(this.activity);
    }
}
