/*
 * Abstract g_2.c_2 key that records a top key and a cast function. a matches a key that is this
 * key or the top key, compared by reference. b runs an element through the cast function and
 * returns the result as an element.
 */
package app.coroutines;

import h3.l_2;

import i3.k_2;

public abstract class b_2 implements g_2.c_2 {

    private final l_2 safeCast;
    private final g_2.c_2 topKey;

    public b_2(g_2.c_2 baseKey, l_2 safeCast) {
        k_2.e(baseKey, "baseKey");
        k_2.e(safeCast, "safeCast");
        this.safeCast = safeCast;
        // A key built on another such key shares that key's top key
        this.topKey = baseKey instanceof b_2 ? ((b_2) baseKey).topKey : baseKey;
    }

    public final boolean a(g_2.c_2 key) {
        k_2.e(key, "key");
        return key == this || this.topKey == key;
    }

    public final g_2.b_2 b(g_2.b_2 element) {
        k_2.e(element, "element");
        return (g_2.b_2) this.safeCast.l(element);
    }
}
