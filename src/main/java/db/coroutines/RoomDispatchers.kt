/*
 * Adds coroutine dispatchers to RoomDatabase that wrap its query and transaction executors. Each
 * is created on first access and cached in backingFieldMap under its own key, so repeated reads on
 * one database return the same dispatcher.
 */
package db.coroutines

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

val RoomDatabase.queryDispatcher: CoroutineDispatcher
    get() {
        return backingFieldMap.getOrPut("QueryDispatcher") {
            queryExecutor.asCoroutineDispatcher()
        } as CoroutineDispatcher
    }

val RoomDatabase.transactionDispatcher: CoroutineDispatcher
    get() {
        return backingFieldMap.getOrPut("TransactionDispatcher") {
            transactionExecutor.asCoroutineDispatcher()
        } as CoroutineDispatcher
    }
