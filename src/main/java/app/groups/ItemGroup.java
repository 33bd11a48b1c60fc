/*
 * Turns a group and its items into the flat rows a list displays. getDisplayItems reads the
 * collapsed flag on every call, so a later setCollapsed changes the rows that the next call
 * produces. No row list is cached; each call builds a fresh one.
 */
package app.groups;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * A titled group of items whose collapsed flag can be toggled after construction.
 */
public final class ItemGroup {
    private final String id;
    /**
     * Stored as passed in, not copied; the display rows reflect this list's contents at the moment
     * of each call.
     */
    private final List<Item> items;
    private boolean collapsed;
    private final String title;

    public ItemGroup(String id, String title, List<Item> items, boolean collapsed) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
        this.id = id;
        this.title = title;
        this.items = items;
        this.collapsed = collapsed;
    }

    // With the flag set only the group row is shown; otherwise the group row is followed by its items.
    public final Iterable<ListRow> getDisplayItems() {
        if (!this.collapsed) {
            Collection groupRow = CollectionsKt.listOf(ListRow.COMPANION.ofGroup(this));
            List<Item> items = this.items;
            // Presized to the item count. For example, three items expanded give the group row
            // plus three item rows, four in total, while collapsed gives one row.
            ArrayList rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            Iterator<Item> it = items.iterator();
            while (it.hasNext()) {
                rows.add(ListRow.COMPANION.ofItem(it.next()));
            }
            return CollectionsKt.plus(groupRow, rows);
        }
        return CollectionsKt.listOf(ListRow.COMPANION.ofGroup(this));
    }

    public final String getId() {
        return this.id;
    }

    public final List<Item> getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isCollapsed() {
        return this.collapsed;
    }

    public final void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
