/*
 * Repeats an action on an Android Handler at a fixed delay: start posts the first run, and each
 * run invokes the action and then posts the next. Runs are therefore spaced by delayMillis plus
 * the action's own time. stop only clears a flag, so the chain ends at the next pending run
 * without invoking the action. restart reuses the stored runnable and needs start to have been
 * called first.
 */
package app.reminders;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HandlerLoop {
    public static final HandlerLoop.Companion Companion = new HandlerLoop.Companion(null);
    private static final String fileName = "Loop.kt";
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the loop must be
     * created on a thread that has one, and the action runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private long delayMillis;
    private boolean running = true;

    public HandlerLoop(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    private final void tick(final Function0 action) {
        if (running) {
            action.invoke();
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public final void restart() {
        Runnable runnable = this.runnable;
        if (runnable == null) {
            throw sneakyThrow(new Exception("Can't restart a new loop"));
        }
        // A post still queued from before a stop is dropped, so only one chain runs.
        handler.removeCallbacks(runnable);
        running = true;
        handler.postDelayed(runnable, delayMillis);
    }

    public final HandlerLoop start(final Function0 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        running = true;
        this.runnable = () -> tick(action);
        handler.postDelayed(runnable, delayMillis);
        return this;
    }

    public final void stop() {
        running = false;
    }

    /**
     * True once start has run, even after stop; it does not tell whether a run is queued.
     */
    public final boolean isScheduled() {
        Runnable runnable = this.runnable;
        return runnable != null;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
