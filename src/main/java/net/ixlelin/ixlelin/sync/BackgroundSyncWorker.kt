package net.ixlelin.ixlelin.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.suspendCancellableCoroutine
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.IxlelinDependencies
import kotlin.coroutines.resume

class BackgroundSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {

    }

    override suspend fun doWork(): Result {
        Log.d("BackgroundSyncWorker", "Background sync work started")

        try {
            val app = applicationContext as? IxlelinApp
            if (app == null) {
                Log.e("BackgroundSyncWorker", "Application context is not IxlelinApp")
                // Failure, not retry, because a retried run would see the same application class.
                return Result.failure()
            }

            // Suspends until a whenReady callback resumes it. If startSync never calls back, the
            // work stays suspended until WorkManager stops it.
            return suspendCancellableCoroutine { continuation ->
                app.whenReady { _ ->
                    if (IxlelinDependencies.isAutosyncEnabled(applicationContext)) {
                        Log.d("BackgroundSyncWorker", "Autosync enabled, starting sync")
                        app.startSync {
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
}
