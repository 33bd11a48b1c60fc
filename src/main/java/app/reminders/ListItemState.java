package app.reminders;

import kotlin.jvm.internal.Intrinsics;

public final class ListItemState {
    private final String note;
    private final boolean hasDueDate;
    private final boolean isStarred;
    private final boolean isDone;

    private final String title;

    /**
     * Arguments map by position, not by name: isNew sets isStarred, hasNoteContent sets isDone,
     * and isDueDate sets hasDueDate.
     */
    public ListItemState(String noteContent, final boolean isDueDate, final boolean isNew, final boolean hasNoteContent, final String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        note = noteContent;
        hasDueDate = isDueDate;
        isStarred = isNew;
        isDone = hasNoteContent;
        this.title = title;
    }

    public final String getNote() {
        return note;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isDoneFlag() {
        return isDone;
    }

    public final boolean isStarredFlag() {
        return isStarred;
    }

    public final boolean hasDueDateFlag() {
        return hasDueDate;
    }
}
