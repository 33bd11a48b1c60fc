package net.ixlelin.ixlelin.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.suspendCancellableCoroutine
import app.reminders.ApplicationInitializedEventArgs
import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.IxlelinApp
import kotlin.coroutines.resume

class BackgroundSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /** The unique periodic work IxlelinApp enqueues at its start. */
        const val NAME = "BackgroundSyncWorker"
    }

    /** AppPreferences' companion: the declared type makes Kotlin read the static field, not the nested class. */
    private val preferences: AppPreferences.Companion = AppPreferences.Companion

    override suspend fun doWork(): Result {
        Log.d("BackgroundSyncWorker", "Background sync work started")

        try {
            val app = applicationContext as? IxlelinApp
            if (app == null) {
                Log.e("BackgroundSyncWorker", "Application context is not IxlelinApp")
                // Failure, not retry, because a retried run would see the same application class.
                return Result.failure()
            }

            // Suspends until an initialize callback resumes it. If startSync never calls back, the
            // work stays suspended until WorkManager stops it.
            return suspendCancellableCoroutine { continuation ->
                app.initialize { args ->
                    args as ApplicationInitializedEventArgs
                    if (preferences.isAutoSyncEnabled(applicationContext)) {
                        Log.d("BackgroundSyncWorker", "Autosync enabled, starting sync")
                        startSync(args) {
                            Log.d("BackgroundSyncWorker", "Background sync completed successfully")
                            // Skips resuming once the work has been cancelled, so a late sync
                            // callback has no effect.
                            if (continuation.isActive) {
                                continuation.resume(Result.success())
                            }
                        }
                    } else {
                        Log.d("BackgroundSyncWorker", "Autosync disabled, running scheduler only")
                        app.runScheduler()
                        if (continuation.isActive) continuation.resume(Result.success())
                    }
                }
            }

        } catch (e: Exception) {
            Log.e("BackgroundSyncWorker", "Background sync failed with exception", e)
            return Result.retry()
        }
    }

    /** A sync with the saved settings. onDone also follows an error, which is logged: the next run tries again. */
    private fun startSync(args: ApplicationInitializedEventArgs, onDone: () -> Unit) {
        args.syncController.syncAll(args.appDataSource, args.repository, AppPreferences.getSyncSettings(applicationContext),
            { _: Any? -> onDone() }, { error: Any? -> Log.e("BackgroundSyncWorker", "Background sync failed: $error"); onDone() },
            applicationContext)
    }
}
