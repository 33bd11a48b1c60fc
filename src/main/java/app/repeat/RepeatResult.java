/*
 * Holds the three lists produced by RepeatProcessor.processRepeats and gives them to callers
 * either as the created clones alone or as one combined sequence.
 */
package app.repeat;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

// Result of repeat processing: created clones, items moved to Next and modified templates
public final class RepeatResult {
    private final Iterable created;
    private final Iterable movedToNext;
    private final Iterable modifiedTemplates;

    public RepeatResult(Iterable created, Iterable movedToNext, Iterable modifiedTemplates) {
        Intrinsics.checkNotNullParameter(created, "created");
        Intrinsics.checkNotNullParameter(movedToNext, "movedToNext");
        Intrinsics.checkNotNullParameter(modifiedTemplates, "modifiedTemplates");

        this.created = created;
        this.movedToNext = movedToNext;
        this.modifiedTemplates = modifiedTemplates;
    }

    public final boolean hasChanges() {
        // Modified templates are not checked, so a result that only changed templates reports no
        // changes.
        return CollectionsKt.count(this.created) > 0 || CollectionsKt.count(this.movedToNext) > 0;
    }

    public final Iterable getCreated() {
        return this.created;
    }

    public final Iterable getAllChanges() {
        // Concatenates the created clones, then the moved items, then the modified templates into
        // a new list, without removing duplicates.
        return (Iterable) CollectionsKt.plus((Collection) CollectionsKt.plus(this.created, this.movedToNext), this.modifiedTemplates);
    }
}
