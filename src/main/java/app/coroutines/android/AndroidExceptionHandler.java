/*
 * Coroutine exception handler that, on Android releases below API 28, passes each exception to the
 * object returned by Thread.getUncaughtExceptionPreHandler(), which it calls by reflection on the
 * current thread. The reflective Method is looked up once and cached in a volatile field.
 * handleException reads that cache through findPreHandler on every call.
 */
package app.coroutines.android;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AndroidExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Starts as this object, which marks that no lookup has happened yet, then holds the cached
     * Method or null once findPreHandler has run; null is a stored result, so a failed lookup is
     * never retried.
     */
    private volatile Object preHandler;

    public AndroidExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        this.preHandler = this;
    }

    // Looks up Thread.getUncaughtExceptionPreHandler() once and caches the result (null when unusable).
    private final Method findPreHandler() {
        Object obj = this.preHandler;
        if (obj != this) {
            return (Method) obj;
        }
        Method method = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // Only a public static method is kept, because invoke is later called with a null
            // receiver and no arguments.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable unused) {
        }
        this.preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Object obj;
        Object handler = null;
        // From API 28 upward the handler returns at once and does nothing with the exception.
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Method findPreHandler = findPreHandler();
        if (findPreHandler != null) {
            try {
                obj = findPreHandler.invoke(null, new Object[0]);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw rethrow(e);
            }
        } else {
            obj = null;
        }
        // A return value that is not a handler, including null, is ignored the same way as a
        // missing method.
        if (obj instanceof Thread.UncaughtExceptionHandler) {
            handler = obj;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) handler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
