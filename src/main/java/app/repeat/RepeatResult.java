package app.repeat;

import java.util.Collection;

import i3.k_2;

import v2.o_2;

// Result of repeat processing: created clones, items moved to Next and modified templates
public final class RepeatResult {
    private final Iterable created;
    private final Iterable movedToNext;
    private final Iterable modifiedTemplates;

    public RepeatResult(Iterable created, Iterable movedToNext, Iterable modifiedTemplates) {
        k_2.e(created, "created");
        k_2.e(movedToNext, "movedToNext");
        k_2.e(modifiedTemplates, "modifiedTemplates");

        this.created = created;
        this.movedToNext = movedToNext;
        this.modifiedTemplates = modifiedTemplates;
    }

    /**
     * Modified templates alone do not count as changes.
     */
    public final boolean hasChanges() {
        return o_2.x(this.created) > 0 || o_2.x(this.movedToNext) > 0;
    }

    public final Iterable getCreated() {
        return this.created;
    }

    public final Iterable getAllChanges() {
        return (Iterable) o_2.I((Collection) o_2.H(this.created, this.movedToNext), this.modifiedTemplates);
    }
}
