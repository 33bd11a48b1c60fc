/*
 * Wraps a holder as a one-argument Kotlin function, so the note checklist adapter can send edited
 * note text to that holder's updateNote; the call returns Unit.
 */
package app.ui.list;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

final class NoteUpdateFunction extends FunctionReferenceImpl implements Function1 {
    NoteUpdateFunction(Object holder) {
        super(1, holder, ItemViewHolder.class, "updateNote", "updateNote(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object note) {
        this.invokeUpdateNote((String) note);
        return Unit.INSTANCE;
    }

    public final void invokeUpdateNote(String note) {
        ((ItemViewHolder) this.receiver).updateNote(note);
    }
}
