/*
 * Factory that wraps any Executor in a closable ExecutorDispatcher.
 */
package coroutines;

import java.util.concurrent.Executor;

public abstract class ExecutorDispatchers {
    public static final ClosableDispatcher fromExecutor(Executor executor) {
        return new ExecutorDispatcher(executor);
    }
}
