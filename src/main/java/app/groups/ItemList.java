package app.groups;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The list an item sits in. The key is what the database column and the sync JSON hold, so a key
 * must never change once written.
 */
public enum ItemList {
    Inbox("inbox"),
    Next("next"),
    Waiting("waiting"),
    Scheduled("scheduled"),
    Someday("someday"),
    Archived("archived"),
    Deleted("deleted");

    public static final Companion COMPANION = new Companion(null);
    public static final Companion Companion = COMPANION;
    private final String key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An unknown key throws NoSuchElementException.
         */
        public final ItemList fromKey(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            for (ItemList list : ItemList.values()) {
                if (list.key.equals(key)) {
                    return list;
                }
            }
            throw new NoSuchElementException("No list with key " + key);
        }

        public final ItemList fromString(String key) {
            return fromKey(key);
        }
    }

    ItemList(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * The key again; the editor compares lists and list kinds through it.
     */
    public final String id() {
        return this.key;
    }
}
