/*
 * Runnable that keeps an activity and a message and shows the message as a long toast when run;
 * Toasts.postMessage passes it to runOnUiThread.
 */
package app.reminders;

import androidx.appcompat.app.AppCompatActivity;

public final class ToastTask implements Runnable {
    public final AppCompatActivity activity;
    public final String message;

    public ToastTask(AppCompatActivity appCompatActivity, String message) {
        this.activity = appCompatActivity;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toasts.ToastsCompanion.showMessageNow(this.activity, this.message);
    }
}
