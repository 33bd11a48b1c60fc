/*
 * Declares d, which returns a g_2, and i, which accepts a result object.
 */
package app.coroutines;

public interface d_2 {
    g_2 d();

    void i(Object result);
}
