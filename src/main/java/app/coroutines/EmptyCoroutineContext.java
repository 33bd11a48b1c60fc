package app.coroutines;

import h3.p_2;

import i3.k_2;

import java.io.Serializable;

/**
 * Context with no elements: combining returns the other context, lookups give null, folds return
 * the initial value unchanged.
 */
public final class EmptyCoroutineContext implements g_2, Serializable {
    public static final EmptyCoroutineContext d = new EmptyCoroutineContext();

    private EmptyCoroutineContext() {
    }

    @Override
    public g_2 I(g_2 context) {
        k_2.e(context, "context");
        return context;
    }

    @Override
    public g_2.b_2 c(g_2.c_2 key) {
        k_2.e(key, "key");
        return null;
    }

    @Override
    public Object R(Object initial, p_2 operation) {
        k_2.e(operation, "operation");
        return initial;
    }

    /**
     * The hash is constant because there is no content to hash.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public g_2 M(g_2.c_2 key) {
        k_2.e(key, "key");
        return this;
    }
}
