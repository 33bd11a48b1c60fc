/*
 * Carries one batch of changed items, tags and deletions together with a version number and an
 * optional cursor. The constructor rejects null lists but stores them as given, without copying,
 * and the cursor may be null.
 */
package app.groups;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import app.database.Deletion;

public final class ChangeSet {
    private final List<Deletion> deletions;
    private final List<Item> items;
    /**
     * Nullable; getCursor returns null when the batch was built without one.
     */
    private final Integer cursor;
    private final List<Task> tags;
    private final int version;

    public ChangeSet(List<Item> items, List<Task> tags, List<Deletion> deletions, int version, Integer cursor) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(deletions, "deletions");
        this.items = items;
        this.tags = tags;
        this.deletions = deletions;
        this.version = version;
        this.cursor = cursor;
    }

    public final List<Deletion> getDeletions() {
        return this.deletions;
    }

    public final List<Item> getItems() {
        return this.items;
    }

    public final Integer getCursor() {
        return this.cursor;
    }

    public final List<Task> getTags() {
        return this.tags;
    }
}
