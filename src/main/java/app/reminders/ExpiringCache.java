/*
 * Loads a value from a provider on first use and reloads it once it is older than an optional
 * time-to-live. get loads when needed, refresh forces a reload and records the time, and getValue
 * returns what is held without loading. With a null ttlMillis, a loaded value is kept until
 * refresh is called.
 */
package app.reminders;

import app.util.Clock;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ExpiringCache<T> {
    private T value;
    private Long cachedAt;
    private final Function0<? extends T> provider;
    private final Long ttlMillis;

    public ExpiringCache(Long ttlMillis, Function0<? extends T> provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.ttlMillis = ttlMillis;
        this.provider = provider;
    }

    public final void refresh() {
        this.value = this.provider.invoke();
        this.cachedAt = Clock.INSTANCE.nowMillis();
    }

    public final T getValue() {
        return this.value;
    }

    public final T get() {
        if (this.ttlMillis != null) {
            long now = Clock.INSTANCE.nowMillis();
            if (this.value == null) {
                refresh();
            } else if (now > (this.cachedAt != null ? this.cachedAt.longValue() : 0L) + this.ttlMillis.longValue()) {
                refresh();
            }
        } else if (this.value == null) {
            refresh();
        }
        T obj = this.value;
        // Throws if the provider returned null, because get always returns a non-null value.
        Intrinsics.checkNotNull(obj);
        return obj;
    }
}
