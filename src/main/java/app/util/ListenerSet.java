package app.util;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Callbacks kept in the order added; dispatch calls each with the same event.
 */
public final class ListenerSet {
    private final List<Function1> listeners = new ArrayList<>();

    public final void add(Function1 listener) {
        this.listeners.add(listener);
    }

    public final void dispatch(Object event) {
        for (Function1 listener : this.listeners) {
            listener.invoke(event);
        }
    }
}
