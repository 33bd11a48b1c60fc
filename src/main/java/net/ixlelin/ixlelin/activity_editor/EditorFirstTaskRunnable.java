/*
 * Wraps an EditorActivity in a Runnable that calls EditorActivity.InitArgsCallback.runFirstTask on
 * it when run.
 */
package net.ixlelin.ixlelin.activity_editor;

public final class EditorFirstTaskRunnable implements Runnable {
    /**
     * The activity handed to runFirstTask each time run is called.
     */
    public final EditorActivity editor;

    public EditorFirstTaskRunnable(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        EditorActivity.InitArgsCallback.runFirstTask(this.editor);
    }
}
