package app.database

import app.groups.Reminder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.ixlelin.ixlelin.data.IxlelinDatabase

/**
 * Invoked off the main thread, so callers must switch threads before touching views.
 */
class ReminderRepository(private val db: IxlelinDatabase) {

    fun loadReminders(callback: (List<Reminder>) -> Unit) {
        GlobalScope.launch {
            val rows = db.notificationRequestDao.getAll()
            callback(rows.map { it.toModel() })
        }
    }

    fun replaceReminders(
        toRemove: Iterable<Reminder>,
        toAdd: Iterable<Reminder>,
        callback: () -> Unit
    ) {
        GlobalScope.launch {
            db.runInTransaction {
                // Removes the old rows before inserting the new ones
                // An id present in both lists ends up stored, because its delete runs before
                // its insert.
                db.notificationRequestDao.deleteByIds(toRemove.map { it.id })
                db.notificationRequestDao.insertAll(toAdd.map { NotificationRequestRow(it) })
            }
            callback()
        }
    }
}
