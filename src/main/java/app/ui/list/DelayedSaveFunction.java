/*
 * Lets TaskListAdapter hand its debounced save to each ItemViewHolder as a plain Function1 bound
 * to one adapter.
 */
package app.ui.list;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Exposes adapter.delayedSaveItem as a one-argument function. invoke forwards the iterable and
 * returns Unit.
 */
final class DelayedSaveFunction extends FunctionReferenceImpl implements Function1 {
    DelayedSaveFunction(Object obj) {
        // Arity 1 and the bound adapter as receiver, followed by the owner class, name and JVM
        // signature that describe the referenced member.
        super(1, obj, TaskListAdapter.class, "delayedSaveItem", "delayedSaveItem(Ljava/lang/Iterable;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        queueSave((Iterable) obj);
        return Unit.INSTANCE;
    }

    public final void queueSave(Iterable items) {
        Intrinsics.checkNotNullParameter(items, "p0");
        ((TaskListAdapter) this.receiver).delayedSaveItem(items);
    }
}
