package app.database;

import java.util.Collection;
import java.util.List;

import v2.o_2;

/**
 * The six lists are kept by reference, so later changes by the caller alter equals, hashCode and
 * isEmpty.
 */
public final class BulkPersistRequest {
    private final List deletionsToAdd;
    private final List deletionsToRemove;
    private final List itemsToDelete;
    private final List tagsToDelete;
    private final List items;
    private final List tags;

    public BulkPersistRequest(List deletionsToAdd, List deletionsToRemove, List itemsToDelete, List tagsToDelete, List items, List tags) {
        i3.k_2.e(deletionsToAdd, "deletionsToAdd");
        i3.k_2.e(deletionsToRemove, "deletionsToRemove");
        i3.k_2.e(itemsToDelete, "itemsToDelete");
        i3.k_2.e(tagsToDelete, "tagsToDelete");
        i3.k_2.e(items, "items");
        i3.k_2.e(tags, "tags");

        this.deletionsToAdd = deletionsToAdd;
        this.deletionsToRemove = deletionsToRemove;
        this.itemsToDelete = itemsToDelete;
        this.tagsToDelete = tagsToDelete;
        this.items = items;
        this.tags = tags;
    }

    public static final BulkPersistRequest getEMPTY() {
        return EMPTY;
    }

    public final List getDeletionsToAdd() {
        return deletionsToAdd;
    }

    public final List getItems() {
        return items;
    }

    public final List getItemsToDelete() {
        return itemsToDelete;
    }

    public final List getTags() {
        return tags;
    }

    public boolean equals(final Object other){
        if(this == other){
            return true;
        }

        if(!(other instanceof BulkPersistRequest)){
            return false;
        }

        BulkPersistRequest thatObj = (BulkPersistRequest) other;

        if (!i3.k_2.a(deletionsToAdd, thatObj.deletionsToAdd)) {
            return false;
        }
        if (!i3.k_2.a(deletionsToRemove, thatObj.deletionsToRemove)) {
            return false;
        }
        if (!i3.k_2.a(itemsToDelete, thatObj.itemsToDelete)) {
            return false;
        }
        if (!i3.k_2.a(tagsToDelete, thatObj.tagsToDelete)) {
            return false;
        }
        if (!i3.k_2.a(items, thatObj.items)) {
            return false;
        }
        if (!i3.k_2.a(tags, thatObj.tags)) {
            return false;
        }

        return true;
    }

    public final List getTagsToDelete() {
        return tagsToDelete;
    }

    /**
     * && binds tighter than ||, so this is true when equal to EMPTY or when all six lists have
     * size 0.
     */
    public final boolean isEmpty() {
        return i3.k_2.a(this, EMPTY)
                || ((Collection) deletionsToAdd).size() == 0
                && ((Collection) deletionsToRemove).size() == 0
                && ((Collection) itemsToDelete).size() == 0
                && ((Collection) tagsToDelete).size() == 0
                && ((Collection) items).size() == 0
                && ((Collection) tags).size() == 0;
    }

    /**
     * Combines all six lists in the same order equals compares them, so equal requests hash
     * equally.
     */
    public int hashCode(){
        int result = deletionsToAdd.hashCode();
        result = result * 31 + deletionsToRemove.hashCode();
        result = result * 31 + itemsToDelete.hashCode();
        result = result * 31 + tagsToDelete.hashCode();

        result = result * 31 + items.hashCode();
        result = result * 31 + tags.hashCode();

        return result;
    }

    public String toString() {
        return "BulkPersistRequest(deletionsToAdd="
                + deletionsToAdd
                + ", deletionsToRemove="
                + deletionsToRemove
                + ", itemsToDelete="
                + itemsToDelete
                + ", tagsToDelete="
                + tagsToDelete
                + ", items="
                + items
                + ", tags="
                + tags
                + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final BulkPersistRequest getEmpty() {
            return BulkPersistRequest.getEMPTY();
        }

        /**
         * Only items and tags come from the caller; the four deletion lists come from o_2.i(), as
         * in EMPTY.
         */
        public final BulkPersistRequest create(List items, List gtags) {
            i3.k_2.e(items, "items");
            i3.k_2.e(gtags, "tags");

            return new BulkPersistRequest(
                    o_2.i(),
                    o_2.i(),
                    o_2.i(),
                    o_2.i(),
                    items,
                    gtags);
        }

        public Companion(i3.g_2 marker) {
            this();
        }
    }

    /**
     * Built before the Companion instance below, so getEmpty() and create() read it once class
     * init is done.
     */
    private static final BulkPersistRequest EMPTY =
            new BulkPersistRequest(
                    o_2.i(),
                    o_2.i(),
                    o_2.i(),
                    o_2.i(),
                    o_2.i(),
                    o_2.i());
    public static final Companion Companion=new Companion(null);
}
