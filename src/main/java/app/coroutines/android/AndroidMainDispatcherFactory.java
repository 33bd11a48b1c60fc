/*
 * Gives kotlinx.coroutines a main dispatcher built on a Handler for Android's main Looper,
 * together with a fixed load priority and a hint text for failures.
 */
package app.coroutines.android;

import android.os.Looper;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {
    @Override
    public int getLoadPriority() {
        return 1073741823;
    }

    @Override
    public String hintOnError() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> list) {
        Looper mainLooper = Looper.getMainLooper();
        // The list of other factories is ignored, and when there is no main looper the factory
        // throws instead of returning a dispatcher.
        if (mainLooper != null) {
            return new HandlerMainDispatcher(LooperHandlers.asHandler(mainLooper, true), null, 2, null);
        }
        throw new IllegalStateException("The main looper is not available".toString());
    }
}
