/*
 * Decides what happens after the cloud pull request returns a SyncResult. A Completed result is
 * converted and applied to the store through SyncApplier.applyPull, after which ApplyPullCallback
 * records the new sync timestamp and reloads, and ReloadCallback releases the lock.
 * SubscriptionError and KeyMismatch report a message and release the lock at once. Skipped
 * releases the lock and reports success.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.util.Log;

import app.reminders.AppLogger;

import app.database.Repository;

import app.merge.SyncApplier;
import app.merge.SyncDataConverter;

import net.ixlelin.ixlelin.ItemStore;

final class PullResultHandler extends Lambda implements Function1 {
    final ItemStore app;
    final Repository repository;
    /**
     * Passed straight through to SyncApplier.applyPull.
     */
    final boolean clean;
    final Context context;
    final SyncController controller;
    final Function0 onSuccess;
    final Function1 onError;

    PullResultHandler(ItemStore app, Repository repository, boolean clean,
                      Context context, SyncController controller,
                      Function0 onSuccess,
                      Function1 onError) {
        super(1);
        this.app = app;
        this.repository = repository;
        this.clean = clean;
        this.context = context;
        this.controller = controller;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public final void handle(SyncResult result) {
        Intrinsics.checkNotNullParameter(result, "it");
        switch (result.getStatus()) {
        case Completed:
            // The lock is kept here; it is released at the end of the ApplyPullCallback and
            // ReloadCallback chain.
            AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Pull data received.");
            Log.d(SyncController.Companion.getLogTag(), "initiatePullCloud/Completed");
            SyncData syncData = SyncDataConverter.convert(result.getSyncData());
            // The logged count is taken from the converted data, not the raw result.
            AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Pull data contains " + syncData.getItems().size() + " items.");
            Log.d(SyncController.Companion.getLogTag(), "initiatePullCloud/Apply");
            SyncApplier.applyPull(syncData, this.app, repository, clean, this.context,
                    new ApplyPullCallback(this.app, syncData, this.repository,
                            this.onSuccess, this.controller));
            break;
        case SubscriptionError:
            // For both error statuses onError is called before the lock is released.
            onError.invoke("Subscription error");
            AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Pull subscription error.");
            app.unlock(controller.getLogTag());
            break;
        case KeyMismatch:
            onError.invoke("Could not sync: encryption key mismatch");
            AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Pull encryption key mismatch.");
            app.unlock(controller.getLogTag());
            break;
        case Skipped:
            // Skipped counts as success: the lock is released first, then onSuccess runs with
            // nothing applied.
            AppLogger.INSTANCE.debug(SyncController.Companion.getLogTag(), "Pull skipped.");
            app.unlock(controller.getLogTag());
            onSuccess.invoke();
            break;
        default:
            break;
        }

    }

    @Override
    public Object invoke(Object value) {
        handle((SyncResult) value);
        return Unit.INSTANCE;
    }
}
