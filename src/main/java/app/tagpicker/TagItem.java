/*
 * Pairs a tag Task, fixed at construction, with a mutable selection flag that callers can set
 * directly or flip with toggleSelected.
 */
package app.tagpicker;

import app.groups.Task;

public final class TagItem {
    private final Task tag;
    private boolean selected;

    public TagItem(Task task, boolean selected) {
        this.tag = task;
        this.selected = selected;
    }

    public final Task getTag() {
        return this.tag;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void toggleSelected() {
        this.selected = !this.selected;
    }
}
