package app.ui.list;

import h3.l_2;

import i3.j_2;
import i3.k_2;

import u2.s_2;

/**
 * Exposes adapter.delayedSaveItem as a one-argument function. l forwards the iterable and returns
 * s_2.a.
 */
final class DelayedSaveFunction extends j_2 implements l_2 {
    DelayedSaveFunction(Object obj) {
        super(1, obj, TaskListAdapter.class, "delayedSaveItem", "delayedSaveItem(Ljava/lang/Iterable;)V", 0);
    }

    @Override
    public Object l(Object obj) {
        queueSave((Iterable) obj);
        return s_2.a;
    }

    public final void queueSave(Iterable items) {
        k_2.e(items, "p0");
        ((TaskListAdapter) this.e).delayedSaveItem(items);
    }
}
