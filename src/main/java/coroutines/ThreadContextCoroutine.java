/*
 * Coroutine wrapper that keeps a context and its prior thread state as a pair in a per-instance
 * ThreadLocal. updateThreadContext stores the pair. afterResume restores and clears the pair, then
 * resumes the delegate under the delegate's own context. shouldRestoreThreadContext tells the
 * resuming code whether it must still restore the state itself.
 */
package coroutines;

public final class ThreadContextCoroutine extends internals.AbstractCoroutine {
    private volatile boolean threadLocalIsSet;
    private final ThreadLocal threadLocal;

    public ThreadContextCoroutine(app.coroutines.Context2 context, app.coroutines.Continuation continuation) {
        super(context.get(CoroutineIdKey.INSTANCE) == null ? context.plus(CoroutineIdKey.INSTANCE) : context, continuation);
        this.threadLocal = new ThreadLocal();
        // When the interceptor is not a ClosableDispatcher, the old state is captured by updating
        // and then restoring at once, and it is recorded for afterResume.
        if (!(continuation.getContext().get(app.coroutines.Interceptor.key) instanceof ClosableDispatcher)) {
            Object oldState = internals.ThreadContextKt.updateThreadContext(context, null);
            internals.ThreadContextKt.restoreThreadContext(context, oldState);
            updateThreadContext(context, oldState);
        }
    }

    public final void updateThreadContext(app.coroutines.Context2 context, Object oldState) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(core.Pairs.to(context, oldState));
    }

    @Override
    protected void afterResume(Object result) {
        if (this.threadLocalIsSet) {
            core.Pair pair = (core.Pair) this.threadLocal.get();
            if (pair != null) {
                internals.ThreadContextKt.restoreThreadContext((app.coroutines.Context2) pair.getFirst(), pair.getSecond());
            }
            this.threadLocal.remove();
        }
        Object recovered = SettingsScreen.recoverResult(result, this.delegate);
        app.coroutines.Continuation continuation = this.delegate;
        app.coroutines.Context2 context = continuation.getContext();
        ThreadContextCoroutine coroutine = null;
        // Installs the delegate's thread context; when there are thread elements, a coroutine up
        // the frame chain is handed the old state.
        Object oldState = internals.ThreadContextKt.updateThreadContext(context, null);
        if (oldState != internals.ThreadContextKt.NO_THREAD_ELEMENTS) {
            coroutine = CoroutineContextUtils.updateThreadContextCoroutine(continuation, context, oldState);
        }
        try {
            this.delegate.resumeWith(recovered);
            core.Unit unit = core.Unit.INSTANCE;
        } finally {
            // Skips the restore when the found coroutine already restored and removed its saved
            // pair on this thread during resumeWith.
            if (coroutine == null || coroutine.shouldRestoreThreadContext()) {
                internals.ThreadContextKt.restoreThreadContext(context, oldState);
            }
        }
    }

    public final boolean shouldRestoreThreadContext() {
        // The state counts as handled when the flag is set but this thread's slot is empty; the
        // slot is removed either way.
        boolean cleared = this.threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !cleared;
    }
}
