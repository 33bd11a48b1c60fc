package app.groups;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The views the app can show. The key is what the startup-list preference stores ("i" is Inbox),
 * and list is the ItemList an item gets when it is moved into this view.
 */
public enum ListKind {
    Inbox("i", "Inbox", ItemList.Inbox),
    Next("n", "Next", ItemList.Next),
    Waiting("w", "Waiting", ItemList.Waiting),
    Scheduled("s", "Scheduled", ItemList.Scheduled),
    Someday("m", "Someday", ItemList.Someday),
    Focus("f", "Focus", ItemList.Next),
    Projects("p", "Projects", ItemList.Next),
    Notebooks("b", "Notebooks", ItemList.Next),
    Tag("t", "Tag", ItemList.Next),
    ProjectActions("pa", "Project Actions", ItemList.Next),
    Notes("no", "Notes", ItemList.Next),
    Tags("ts", "Tags", ItemList.Next),
    Context("c", "Context", ItemList.Next),
    Archived("a", "Archived", ItemList.Archived),
    Deleted("d", "Trash", ItemList.Deleted);

    public static final Companion COMPANION = new Companion(null);
    public static final Companion Companion = COMPANION;
    private final String key;
    private final String label;
    private final ItemList list;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * An unknown key throws NoSuchElementException.
         */
        public final ListKind fromKey(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            for (ListKind kind : ListKind.values()) {
                if (kind.key.equals(key)) {
                    return kind;
                }
            }
            throw new NoSuchElementException("No list kind with key " + key);
        }
    }

    ListKind(String key, String label, ItemList list) {
        this.key = key;
        this.label = label;
        this.list = list;
    }

    // Bit 0 of mask set: the type argument is defaulted to null.
    public static String getLabelWithDefaults(ListKind listKind, ItemType type, int mask, Object unused) {
        if ((mask & 1) != 0) {
            type = null;
        }
        return listKind.getLabel(type);
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * Projects and notebooks in Next are the active ones, so for them Next is labelled "Active".
     */
    public final String getLabel(ItemType type) {
        if (this == Next && (type == ItemType.Project || type == ItemType.Notebook)) {
            return "Active";
        }
        return this.label;
    }

    public final ItemList key() {
        return this.list;
    }

    public final String listId() {
        return this.list.id();
    }
}
