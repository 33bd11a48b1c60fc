/*
 * Wraps an EditorActivity in a Runnable that calls EditorActivity.InitArgsCallback.runSecondTask
 * on it when run.
 */
package net.ixlelin.ixlelin.activity_editor;

public final class EditorSecondTaskRunnable implements Runnable {
    /**
     * The activity handed to runSecondTask each time run is called.
     */
    public final EditorActivity editor;

    public EditorSecondTaskRunnable(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        EditorActivity.InitArgsCallback.runSecondTask(this.editor);
    }
}
