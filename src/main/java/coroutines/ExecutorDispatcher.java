/*
 * Runs coroutine blocks on a wrapped Executor. If the executor rejects a task, the block goes to
 * the default dispatcher instead. Equality and hashing use the identity of the wrapped executor,
 * and close shuts it down only when it is an ExecutorService.
 */
package coroutines;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorDispatcher extends CoroutineDispatcher implements TimedDispatcher {
    private final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        // Validation comes after the field assignment because getExecutor reads the field.
        internals.ExecutorChecks.validate(getExecutor());
    }

    private final void handleRejectedTask(app.coroutines.Context2 context, RejectedExecutionException e) {
        ExceptionReporter.report(context, ExceptionFactory.create("The task was rejected", e));
    }

    @Override
    public void close() {
        Executor executor = getExecutor();
        ExecutorService service;
        if (executor instanceof ExecutorService) {
            service = (ExecutorService) executor;
        } else {
            service = null;
        }
        if (service != null) {
            service.shutdown();
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // Two dispatchers are equal only when they wrap the very same executor instance, which
        // matches the identity hash below.
        return o instanceof ExecutorDispatcher && ((ExecutorDispatcher) o).getExecutor() == getExecutor();
    }

    @Override // java.lang.Object
    public int hashCode() {
        return System.identityHashCode(getExecutor());
    }

    @Override
    public void dispatch(app.coroutines.Context2 context, Runnable block) {
        try {
            Executor executor = getExecutor();
            TaskTracker.trackTask();
            executor.execute(block);
        } catch (RejectedExecutionException e) {
            TaskTracker.trackTask();
            handleRejectedTask(context, e);
            Dispatchers.getDefaultDispatcher().dispatch(context, block);
        }
    }

    public Executor getExecutor() {
        return this.executor;
    }

    @Override
    public String toString() {
        return getExecutor().toString();
    }
}
