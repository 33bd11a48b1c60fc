/*
 * Stateless singleton scope that always supplies the empty coroutine context.
 */
package coroutines;

public final class EmptyScope implements ItemKeys {
    public static final EmptyScope INSTANCE = new EmptyScope();

    private EmptyScope() {
    }

    @Override
    public app.coroutines.Context2 getCoroutineContext() {
        return app.coroutines.EmptyCoroutineContext.INSTANCE;
    }
}
