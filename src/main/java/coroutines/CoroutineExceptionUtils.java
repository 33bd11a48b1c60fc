/*
 * Routes an uncaught coroutine exception to the handler found in the context, and falls back to
 * internal global handling when there is no handler or the handler throws.
 */
package coroutines;

public abstract class CoroutineExceptionUtils {
    public static final void handleCoroutineException(app.coroutines.Context2 context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.KEY);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            internals.CoroutineExceptionHandlerKt.handleCoroutineException(context, mergeExceptions(exception, handlerException));
            return;
        }
        internals.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /**
     * A rethrown original is passed on unchanged; otherwise a new RuntimeException caused by the
     * handler failure carries the original as suppressed.
     */
    public static final Throwable mergeExceptions(Throwable exception, Throwable handlerException) {
        if (exception == handlerException) {
            return exception;
        }
        RuntimeException e2 = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
        core.ExceptionsKt.addSuppressed(e2, exception);
        return e2;
    }
}
