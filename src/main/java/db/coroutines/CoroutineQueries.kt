/*
 * Runs a Room Callable from a suspend function. If the database is open and a transaction is
 * already active, the callable runs inline on the caller. Otherwise it is moved to the database's
 * transaction or query dispatcher from RoomDispatchers. The signal variant bridges coroutine
 * cancellation to the CancellationSignal and to its worker job, while the other variant simply
 * uses withContext.
 */
package db.coroutines

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import sqlite.SignalCompat
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

abstract class CoroutineQueries {
    companion object {

        @JvmStatic
        suspend fun <R> executeWithSignal(
                db: RoomDatabase,
                inTransaction: Boolean,
                signal: CancellationSignal?,
                callable: Callable<R>
        ): R {
            // Already inside an open transaction: run directly on the caller.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            // Looks up the transaction element of the caller's context.
            android.support.v4.media.session.b_2.a(coroutineContext[TransactionKey])
            // inTransaction selects the transaction executor's dispatcher; otherwise the query
            // executor's is used.
            val dispatcher = if (inTransaction) db.transactionDispatcher else db.queryDispatcher
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(dispatcher) {
                    try {
                        val result = callable.call()
                        continuation.resume(result)
                    } catch (exception: Throwable) {
                        continuation.resumeWithException(exception)
                    }
                }
                // On cancellation the signal is cancelled first, when one was given, and then the
                // worker job; with a null signal only the job is cancelled.
                continuation.invokeOnCancellation {
                    if (signal != null) {
                        SignalCompat.cancel(signal)
                    }
                    job.cancel()
                }
            }
        }

        @JvmStatic
        suspend fun <R> executeWithoutSignal(
                db: RoomDatabase,
                inTransaction: Boolean,
                callable: Callable<R>
        ): R {
            // Already inside an open transaction: run directly on the caller.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            // Looks up the transaction element of the caller's context.
            android.support.v4.media.session.b_2.a(coroutineContext[TransactionKey])
            // The caller stays suspended until the callable returns; without a signal, a query
            // that has already started is not aborted by cancellation.
            return withContext(if (inTransaction) db.transactionDispatcher else db.queryDispatcher) {
                callable.call()
            }
        }
    }
}
