package app.reminders;

import kotlin.jvm.internal.Intrinsics;

/**
 * One entry of the editor's parent selector.
 */
public final class ParentOption {
    private final String itemId;
    private final boolean standalone;
    private final boolean notebook;
    private final boolean inactive;

    private final String title;

    /**
     * id is the parent item's id, null for the Standalone entry; a standalone entry shows no
     * icon, a notebook the notebook icon, and an inactive item (one not in Next) is greyed.
     */
    public ParentOption(String id, final boolean isStandalone, final boolean isNotebook, final boolean isInactive, final String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        itemId = id;
        standalone = isStandalone;
        notebook = isNotebook;
        inactive = isInactive;
        this.title = title;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isInactive() {
        return inactive;
    }

    public final boolean isNotebook() {
        return notebook;
    }

    public final boolean isStandalone() {
        return standalone;
    }
}
