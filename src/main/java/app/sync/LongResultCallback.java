/*
 * Adapter that unboxes the time offset in invoke and passes it unchanged, reboxed as a Long, to
 * the wrapped callback. requestServerTimeWithCallback uses it for the success path.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LongResultCallback extends Lambda implements Function1 {
    final Function1 onSuccess;

    LongResultCallback(Function1 onSuccess) {
        super(1);
        this.onSuccess = onSuccess;
    }

    public final void handle(long deltaMs) {
        onSuccess.invoke(deltaMs);
    }

    @Override
    public Object invoke(Object value) {
        handle(((Number) value).longValue());
        return Unit.INSTANCE;
    }
}
