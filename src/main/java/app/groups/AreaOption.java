/*
 * Describes which area a screen is filtered to: all areas, items with no area, or one specific
 * area carried as a tag. The two fixed options are shared instances built with no tag, while
 * specific options are built fresh by the companion from a task. Equality and hashing therefore
 * compare scope plus tag rather than identity. The label is derived from the scope, and for a
 * specific area from the tag's title.
 */
package app.groups;

import java.io.Serializable;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AreaOption implements Serializable {
    public static final Companion COMPANION = new Companion(null);
    /**
     * COMPANION and Companion point to the same instance, so either name reaches the same
     * factories.
     */
    public static final Companion Companion = COMPANION;
    /**
     * Mask 2 makes the delegating constructor drop the tag argument, so both fixed options carry a
     * null tag.
     */
    private static final AreaOption ALL = new AreaOption(AreaScope.All, null, 2, null);
    private static final AreaOption UNASSIGNED = new AreaOption(AreaScope.Unassigned, null, 2, null);
    /**
     * The fixed options All and Unassigned, in that order; the drawer inserts the areas after them.
     */
    public static final List<AreaOption> all = CollectionsKt.listOf(ALL, UNASSIGNED);
    /**
     * Null for All and Unassigned; the companion's specific factory always sets it for Specific.
     */
    private final TitledItem areaTag;
    private final AreaScope type;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AreaOption getAll() {
            return AreaOption.getAll();
        }

        public final List<AreaOption> getDefaults() {
            // Builds a new two-element list on each call, holding the same shared instances as the
            // static list.
            return CollectionsKt.listOf(getAll(), AreaOption.getUnassigned());
        }

        /**
         * The area a new screen starts with: all areas.
         */
        public final AreaOption getDefault() {
            return getAll();
        }

        /**
         * The task becomes the area tag, since a Task is passed where a TitledItem is expected. A
         * null task fails the check, which reports the tag field's name.
         */
        public final AreaOption specific(Task task) {
            Intrinsics.checkNotNullParameter(task, "areaTag");
            return new AreaOption(AreaScope.Specific, task, null);
        }
    }

    private AreaOption(AreaScope areaScope, TitledItem titledItem) {
        this.type = areaScope;
        this.areaTag = titledItem;
    }

    // Bit 1 of mask set: the area tag is defaulted to null.
    AreaOption(AreaScope areaScope, TitledItem titledItem, int mask, DefaultConstructorMarker marker) {
        this(areaScope, (mask & 2) != 0 ? null : titledItem);
    }

    public AreaOption(AreaScope areaScope, TitledItem titledItem, DefaultConstructorMarker marker) {
        this(areaScope, titledItem);
    }

    public static AreaOption getAll() {
        return ALL;
    }

    public static AreaOption getUnassigned() {
        return UNASSIGNED;
    }

    public static AreaOption ofTask(Task task) {
        return COMPANION.specific(task);
    }

    /**
     * For Specific the tag must be non-null: checkNotNull throws rather than yielding an empty
     * label.
     */
    public final String getLabel() {
        String title;
        switch (this.type) {
            case All:
                title = "All Areas";
                break;
            case Unassigned:
                title = "Unassigned";
                break;
            case Specific:
                TitledItem titledItem = this.areaTag;
                Intrinsics.checkNotNull(titledItem);
                title = titledItem.getTitle();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AreaOption)) {
            return false;
        }
        AreaOption areaOption = (AreaOption) other;
        if (this.type != areaOption.type) {
            return false;
        }
        // The fixed options match their own kind because both tags are null; two specific options
        // match only when their tags are equal.
        return Intrinsics.areEqual(this.areaTag, areaOption.areaTag);
    }

    public final TitledItem getAreaTag() {
        return this.areaTag;
    }

    public final AreaScope getType() {
        return this.type;
    }

    public int hashCode() {
        // Type hash times 31 plus the tag's hash, or 0 for a null tag, built from the same two
        // fields equals compares.
        int hash = this.type.hashCode() * 31;
        TitledItem titledItem = this.areaTag;
        return hash + (titledItem == null ? 0 : titledItem.hashCode());
    }

    public String toString() {
        return "AreaOption(type=" + this.type + ", areaTag=" + this.areaTag + ")";
    }
}
