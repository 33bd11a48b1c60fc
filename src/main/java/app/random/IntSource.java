/*
 * Defines an abstract source of ints and a Default companion that forwards nextInt and nextBounded
 * to one platform-supplied instance.
 */
package app.random;

import internal.DefaultConstructorMarker;

import java.io.Serializable;

import platform.PlatformImplementationsKt;

public abstract class IntSource {
    public static final DefaultIntSource Default = new DefaultIntSource(null);
    /**
     * Resolved once, when the class is initialized, from the platform implementations; every later
     * call through Default or instance() uses this same object.
     */
    private static final IntSource INSTANCE = PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();

    public static final class DefaultIntSource extends IntSource implements Serializable {
        private DefaultIntSource() {
        }

        public DefaultIntSource(DefaultConstructorMarker marker) {
            this();
        }

        @Override // app.random.IntSource
        public int nextInt() {
            return IntSource.instance().nextInt();
        }

        @Override // app.random.IntSource
        public int nextBounded(int upperBound) {
            return IntSource.instance().nextBounded(upperBound);
        }
    }

    public static final IntSource instance() {
        return INSTANCE;
    }

    public abstract int nextBounded(int upperBound);

    public abstract int nextInt();
}
