/*
 * Bundles six lists that describe one batch write: deletion records to add and to remove, items
 * and tags to delete, and items and tags to store. The constructor rejects any null list and keeps
 * the given references without copying, and the getters hand those same lists back. EMPTY is a
 * single shared instance built from six empty lists, reached through getEMPTY or
 * Companion.getEmpty, while Companion.create fills only items and tags. equals, hashCode and
 * toString all cover the six lists in the same fixed order.
 */
package app.database;

import java.util.Collection;
import java.util.List;

import app.groups.Item;
import app.groups.Task;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BulkPersistRequest {
    private final List<Deletion> deletionsToAdd;
    private final List<Deletion> deletionsToRemove;
    private final List<Item> itemsToDelete;
    private final List<Task> tagsToDelete;
    private final List<Item> items;
    private final List<Task> tags;

    /**
     * Argument order matters because the six parameters share two element types: swapping items
     * with itemsToDelete, or tags with tagsToDelete, still compiles but reverses the meaning.
     */
    public BulkPersistRequest(List<Deletion> deletionsToAdd, List<Deletion> deletionsToRemove, List<Item> itemsToDelete, List<Task> tagsToDelete, List<Item> items, List<Task> tags) {
        Intrinsics.checkNotNullParameter(deletionsToAdd, "deletionsToAdd");
        Intrinsics.checkNotNullParameter(deletionsToRemove, "deletionsToRemove");
        Intrinsics.checkNotNullParameter(itemsToDelete, "itemsToDelete");
        Intrinsics.checkNotNullParameter(tagsToDelete, "tagsToDelete");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(tags, "tags");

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

    public final List<Deletion> getDeletionsToAdd() {
        return deletionsToAdd;
    }

    public final List<Item> getItems() {
        return items;
    }

    public final List<Item> getItemsToDelete() {
        return itemsToDelete;
    }

    public final List<Task> getTags() {
        return tags;
    }

    /**
     * Two requests are equal only when each pair of lists is equal by List.equals, so element
     * order and contents count but the list implementation does not; two different empty list
     * objects, for example, compare equal.
     */
    public boolean equals(final Object other){
        if(this == other){
            return true;
        }

        if(!(other instanceof BulkPersistRequest)){
            return false;
        }

        BulkPersistRequest thatObj = (BulkPersistRequest) other;

        if (!Intrinsics.areEqual(deletionsToAdd, thatObj.deletionsToAdd)) {
            return false;
        }
        if (!Intrinsics.areEqual(deletionsToRemove, thatObj.deletionsToRemove)) {
            return false;
        }
        if (!Intrinsics.areEqual(itemsToDelete, thatObj.itemsToDelete)) {
            return false;
        }
        if (!Intrinsics.areEqual(tagsToDelete, thatObj.tagsToDelete)) {
            return false;
        }
        if (!Intrinsics.areEqual(items, thatObj.items)) {
            return false;
        }
        if (!Intrinsics.areEqual(tags, thatObj.tags)) {
            return false;
        }

        return true;
    }

    public final List<Task> getTagsToDelete() {
        return tagsToDelete;
    }

    /**
     * True when this equals EMPTY or when all six lists have size zero. Since equals compares
     * lists by contents, any request built from six empty lists passes either test, whichever way
     * it was created.
     */
    public final boolean isEmpty() {
        return Intrinsics.areEqual(this, EMPTY)
                || ((Collection) deletionsToAdd).size() == 0
                && ((Collection) deletionsToRemove).size() == 0
                && ((Collection) itemsToDelete).size() == 0
                && ((Collection) tagsToDelete).size() == 0
                && ((Collection) items).size() == 0
                && ((Collection) tags).size() == 0;
    }

    /**
     * Folds the six list hashes in the same order that equals compares them, multiplying by 31 at
     * each step, so equal requests hash alike. Integer overflow simply wraps.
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
         * Only items and tags come from the caller; the four deletion lists come from CollectionsKt.emptyList(), as
         * in EMPTY.
         */
        public final BulkPersistRequest create(List<Item> items, List<Task> gtags) {
            Intrinsics.checkNotNullParameter(items, "items");
            Intrinsics.checkNotNullParameter(gtags, "tags");

            return new BulkPersistRequest(
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    items,
                    gtags);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static fields initialize in text order, so EMPTY is set before the Companion field below it
     * and is ready by the time any Companion method can run.
     */
    private static final BulkPersistRequest EMPTY =
            new BulkPersistRequest(
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList());
    public static final Companion Companion=new Companion(null);
}
