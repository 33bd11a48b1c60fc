/*
 * Fold step that returns the accumulated boolean it is given and ignores the element, so the
 * result of a fold depends only on the starting value.
 */
package coroutines;

final class BooleanFold extends runtime.Lambda implements functions.ChangeCallback {
    public static final BooleanFold INSTANCE = new BooleanFold();

    BooleanFold() {
        super(2);
    }

    public final Boolean combine(boolean value, app.coroutines.Context2.Element element) {
        return value;
    }

    @Override
    public Object invoke(Object value, Object element) {
        return combine((Boolean) value, (app.coroutines.Context2.Element) element);
    }
}
