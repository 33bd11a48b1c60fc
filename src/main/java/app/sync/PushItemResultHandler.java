/*
 * Maps the SyncResult of a single-item push to the callbacks. Completed converts the returned sync
 * data and then calls onSuccess, Skipped calls onSuccess alone, and SubscriptionError and
 * KeyMismatch pass fixed messages to onError. Any other status calls neither callback.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.merge.SyncDataConverter;

final class PushItemResultHandler extends Lambda implements Function1 {
    final Function0 onSuccess;
    final Function1 onError;

    PushItemResultHandler(Function0 onSuccess, Function1 onError) {
        super(1);
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public final void handle(SyncResult result) {
        Intrinsics.checkNotNullParameter(result, "it");
        switch (result.getStatus()) {
        case Completed:
            SyncDataConverter.convert(result.getSyncData());
            onSuccess.invoke();
            break;
        case SubscriptionError:
            onError.invoke("Subscription error");
            break;
        case KeyMismatch:
            onError.invoke("Could not sync: encryption key mismatch");
            break;
        case Skipped:
            onSuccess.invoke();
            break;
        default:
            break;
        }

    }

    @Override
    public Object invoke(Object value) {
        // Casts the Function1 argument; a value that is not a SyncResult throws
        // ClassCastException.
        handle((SyncResult) value);
        return Unit.INSTANCE;
    }
}
