package app.sync;

final class LongResultCallback extends i3.l_2 implements h3.l_2 {
    final h3.l_2 onSuccess;

    LongResultCallback(h3.l_2 onSuccess) {
        super(1);
        this.onSuccess = onSuccess;
    }

    public final void handle(long deltaMs) {
        onSuccess.l(deltaMs);
    }

    @Override
    public Object l(Object value) {
        handle(((Number) value).longValue());
        return u2.s_2.a;
    }
}
