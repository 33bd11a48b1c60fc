package app.sync;

import app.merge.SyncDataConverter;

import app.sync2.SyncResult;

final class PushLocalResultHandler extends i3.l_2 implements h3.l_2 {
    final h3.a_2 onSuccess;
    final h3.l_2 onError;

    PushLocalResultHandler(h3.a_2 onSuccess, h3.l_2 onError) {
        super(1);
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public final void handle(SyncResult result) {
        i3.k_2.e(result, "it");
        switch (result.getStatus()) {
        case Completed:
            SyncDataConverter.convert(result.getSyncData());
            onSuccess.a();
            break;
        case SubscriptionError:
            onError.l("Subscription error");
            break;
        case KeyMismatch:
            onError.l("Could not sync: encryption key mismatch");
            break;
        case Skipped:
            onSuccess.a();
            break;
        default:
            break;
        }

    }

    @Override
    public Object l(Object value) {
        handle((SyncResult) value);
        return u2.s_2.a;
    }
}
