/*
 * Context element interface for handlers of uncaught coroutine exceptions; handlers are looked up
 * through the singleton KEY, whose private constructor keeps it the only instance.
 */
package coroutines;

import java.lang.reflect.InvocationTargetException;

public interface CoroutineExceptionHandler extends app.coroutines.Context2.Element {
    final CoroutineExceptionHandler.Key KEY = Key.INSTANCE;

    void handleException(app.coroutines.Context2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    public final class Key implements app.coroutines.Context2.Key {
        static final CoroutineExceptionHandler.Key INSTANCE = new CoroutineExceptionHandler.Key();

        private Key() {
        }
    }
}
