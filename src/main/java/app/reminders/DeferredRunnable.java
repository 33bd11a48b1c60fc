/*
 * Runnable that keeps a HandlerLoop and a callback so they can be posted together; on run it
 * passes both to HandlerLoop.limit$lambda$0.
 */
package app.reminders;

import kotlin.jvm.functions.Function0;

public final class DeferredRunnable implements Runnable {
    public final HandlerLoop target;
    public final Function0 callback;

    public DeferredRunnable(HandlerLoop handlerLoop, Function0 callback) {
        this.target = handlerLoop;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HandlerLoop.limit$lambda$0(this.target, this.callback);
    }
}
