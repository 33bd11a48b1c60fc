/*
 * Names the list a screen shows, wrapping a NavList that pairs a list kind with an optional id.
 * The companion's factories build each kind, and ofType routes an item type to the list that shows
 * its contents. An instance made by the no-argument constructor holds no list, and getList fails
 * if read before one is set. describe builds a caption from the list's name.
 */
package app.groups;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import java.security.InvalidParameterException;

public final class ListView implements Serializable {
    public static final Companion COMPANION = new Companion(null);
    public static final Companion Companion = COMPANION;
    /**
     * Null only after the no-argument constructor; the one-argument constructor and every
     * companion factory set it.
     */
    private NavList list;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The view a screen shows when nothing else is chosen: the inbox, the startup list's
         * default.
         */
        public final ListView getDefault() {
            return ofInbox();
        }

        public final ListView ofArchived() {
            return new ListView(new NavList(ListKind.Archived));
        }

        public final ListView ofFocus() {
            return new ListView(new NavList(ListKind.Focus));
        }

        public final ListView ofInbox() {
            return new ListView(new NavList(ListKind.Inbox));
        }

        public final ListView ofNext() {
            return new ListView(new NavList(ListKind.Next));
        }

        public final ListView ofNotebooks() {
            return new ListView(new NavList(ListKind.Notebooks));
        }

        /**
         * Notes, ProjectActions and Tag lists take the id of the item they show; the other kinds
         * are built without an id.
         */
        public final ListView ofNotes(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            return new ListView(new NavList(ListKind.Notes, id));
        }

        /**
         * Only Project and Notebook have their own content list: Project maps to the project's
         * actions and Notebook to its notes. Any other type throws InvalidParameterException.
         */
        public final ListView ofType(ItemType itemType, String id) {
            ListView listView;
            Intrinsics.checkNotNullParameter(itemType, "type");
            Intrinsics.checkNotNullParameter(id, "id");
            switch (itemType) {
                case Project:
                    listView = ofProjectActions(id);
                    break;
                case Notebook:
                    listView = ofNotes(id);
                    break;
                default:
                    throw new InvalidParameterException();
            }
            return listView;
        }

        public final ListView ofProjectActions(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            return new ListView(new NavList(ListKind.ProjectActions, id));
        }

        public final ListView ofProjects() {
            return new ListView(new NavList(ListKind.Projects));
        }

        public final ListView ofScheduled() {
            return new ListView(new NavList(ListKind.Scheduled));
        }

        public final ListView ofSomeday() {
            return new ListView(new NavList(ListKind.Someday));
        }

        public final ListView ofTag(String id) {
            Intrinsics.checkNotNullParameter(id, "id");
            return new ListView(new NavList(ListKind.Tag, id));
        }

        /**
         * The trash view is backed by the Deleted list kind.
         */
        public final ListView ofTrash() {
            return new ListView(new NavList(ListKind.Deleted));
        }

        public final ListView ofWaiting() {
            return new ListView(new NavList(ListKind.Waiting));
        }
    }

    public ListView() {
    }

    public ListView(NavList list) {
        this();
        Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
    }

    // Bit 0 of mask set: the detail argument is defaulted to null.
    public static String describeWithDefaults(ListView listView, String detail, int mask, Object unused) {
        // The last parameter is ignored; mask 1 gives the bare name even when a detail was passed.
        if ((mask & 1) != 0) {
            detail = null;
        }
        return listView.describe(detail);
    }

    public final String describe(String detail) {
        // A null detail gives the list name alone; otherwise a colon and a space join name and
        // detail, so detail "3" gives the name followed by ": 3".
        return detail == null ? getList().getName() : getList().getName() + ": " + detail;
    }

    public final NavList getList() {
        NavList navList = this.list;
        if (navList != null) {
            return navList;
        }
        // Throws for an unset list, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("list");
        return null;
    }
}
