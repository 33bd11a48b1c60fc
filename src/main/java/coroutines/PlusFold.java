/*
 * Fold step that adds each visited element to the accumulated context; CoroutineContextUtils uses
 * it to rebuild a context element by element from the empty context.
 */
package coroutines;

final class PlusFold extends runtime.Lambda implements functions.ChangeCallback {
    public static final PlusFold INSTANCE = new PlusFold();

    PlusFold() {
        super(2);
    }

    public final app.coroutines.Context2 plusElement(app.coroutines.Context2 context, app.coroutines.Context2.Element element) {
        return context.plus(element);
    }

    @Override
    public Object invoke(Object context, Object element) {
        return plusElement((app.coroutines.Context2) context, (app.coroutines.Context2.Element) element);
    }
}
