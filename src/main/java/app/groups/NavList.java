/*
 * Identifies a navigation list by its kind plus an optional id. Equality and hashing combine both
 * fields, so two lists of the same kind but with different ids are distinct, and a null id matches
 * only another null id. The kind alone supplies the display name.
 */
package app.groups;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class NavList implements Serializable {
    private final String id;

    private final ListKind type;

    public NavList(ListKind type) {
        // Leaves id null, for kinds that need no id.
        this(type, null);
    }

    public NavList(ListKind type, String id) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.id = id;
    }

    public final String getName() {
        // Only the kind is passed to the label lookup, so lists that differ only by id get the
        // same name.
        return ListKind.getLabelWithDefaults(this.type, null, 1, null);
    }

    public final ListKind getType() {
        return this.type;
    }

    public final ListKind getKind() {
        return this.type;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavList)) {
            return false;
        }
        NavList navList = (NavList) other;
        if (this.type != navList.type) {
            return false;
        }
        // areEqual treats two null ids as equal and a null id as unequal to any non-null id.
        return Intrinsics.areEqual(this.id, navList.id);
    }

    public final String getId() {
        return this.id;
    }

    /**
     * The id under its other name: a tag id for Tag lists, the parent item id for ProjectActions and
     * Notes.
     */
    public final String getTagId() {
        return this.id;
    }

    public int hashCode() {
        // Computed as the kind's hash times 31 plus the id's hash, with 0 for a null id. It uses
        // the same two fields equals compares, so equal lists hash alike.
        int hash = this.type.hashCode() * 31;
        String id = this.id;
        return hash + (id == null ? 0 : id.hashCode());
    }

    public String toString() {
        ListKind listKind = this.type;
        String id = this.id;
        return "NavList(type=" + listKind + ", id=" + id + ")";
    }
}
