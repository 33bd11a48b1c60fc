/*
 * Wraps a Repository, an ImportModel and a Callback so an import can run later as a Runnable; run
 * passes all three to Repository.importModelStatic.
 */
package app.database;

import app.backup.ImportModel;
import app.sync.Callback;

public final class SyncTask implements Runnable {
    public final Repository syncer;
    public final ImportModel source;
    public final Callback listener;

    public SyncTask(Repository syncer, ImportModel source, Callback listener) {
        this.syncer = syncer;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Repository.importModelStatic(this.syncer, this.source, this.listener);
    }
}
