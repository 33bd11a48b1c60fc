/*
 * Represents one row of a grouped list: either a group header or a single item. The Factory's
 * ofGroup and ofItem set the row type and fill exactly one of group or item, leaving the other
 * null. Callers read getType to know which getter holds the row's content.
 */
package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ListRow {
    /**
     * Companion and COMPANION refer to the same Factory instance.
     */
    public static final Factory Companion = new Factory(null);
    public static final Factory COMPANION = Companion;

    private final ItemGroup group;

    private final ListRowType type;

    private final Item item;

    /**
     * Only type is checked for null. group and item are stored as given, so a direct caller
     * decides which of them is set.
     */
    public ListRow(ListRowType type, ItemGroup group,
                   Item item) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.group = group;
        this.item = item;
    }

    public final ItemGroup getGroup() {
        return this.group;
    }

    public final Item getItem() {
        return this.item;
    }

    public final ListRowType getType() {
        return this.type;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        public final ListRow ofGroup(ItemGroup group) {
            Intrinsics.checkNotNullParameter(group, "group");
            return new ListRow(ListRowType.Group, group, null);
        }

        public final ListRow ofItem(Item item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return new ListRow(ListRowType.Item, null, item);
        }
    }
}
