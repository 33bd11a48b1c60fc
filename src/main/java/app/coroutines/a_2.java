/*
 * Abstract g_2.b_2 base that stores the key given at construction and answers getKey with it. I,
 * M, R and c each pass this instance and their arguments to the matching static helper on
 * g_2.b_2.a_2.
 */
package app.coroutines;

import h3.p_2;

import i3.k_2;

public abstract class a_2 implements g_2.b_2 {
    private final g_2.c_2 key;

    public a_2(g_2.c_2 key) {
        k_2.e(key, "key");
        this.key = key;
    }

    @Override
    public g_2 I(g_2 context) {
        return g_2.b_2.a_2.d(this, context);
    }

    @Override
    public g_2 M(g_2.c_2 key) {
        return g_2.b_2.a_2.c(this, key);
    }

    @Override
    public Object R(Object obj, p_2 callback) {
        return g_2.b_2.a_2.a(this, obj, callback);
    }

    @Override
    public g_2.b_2 c(g_2.c_2 key2) {
        return g_2.b_2.a_2.b(this, key2);
    }

    @Override
    public g_2.c_2 getKey() {
        return this.key;
    }
}
