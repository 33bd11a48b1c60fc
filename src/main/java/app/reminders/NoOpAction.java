/*
 * A shared Function0 that does nothing: invoke calls an empty method and returns Unit, as Kotlin
 * callers expect from a zero-argument lambda.
 */
package app.reminders;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Negative action of the delete dialog: does nothing.
final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
