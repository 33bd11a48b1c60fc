/*
 * Hands out the java.util.Random held by this provider's RandomThreadLocal, checking the value is
 * non-null before casting it.
 */
package app.random;

import internal.Intrinsics;

import java.util.Random;

public final class RandomProvider extends RandomBase {
    private final RandomThreadLocal threadLocal = new RandomThreadLocal();

    @Override
    public Random random() {
        Object obj = this.threadLocal.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
