package app.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import app.database.ReminderRepository
import app.groups.Reminder
import net.ixlelin.ixlelin.NotificationsBroadcastReceiver
import net.ixlelin.ixlelin.data.IxlelinDatabase
import java.util.Calendar

/**
 * Stored reminders and alarms are both keyed by reminder id and requestCode, and reconciled on every
 * recreateAll call.
 */
class NotificationRequestManager(private val db: IxlelinDatabase) {

    private fun createPendingIntent(
            context: Context,
            id: String,
            requestCode: Int,
            title: String?,
            description: String?,
            itemId: String
    ): PendingIntent {
        val notifyIntent = Intent(context, NotificationsBroadcastReceiver::class.java)
        // The data URI and action make each id a distinct Intent under Intent.filterEquals, so
        // reminders sharing a request code do not overwrite each other.
        notifyIntent.data = Uri.parse("custom://$id")
        notifyIntent.action = id
        notifyIntent.putExtra("requestCode", requestCode)
        notifyIntent.putExtra("title", title)
        notifyIntent.putExtra("description", description)
        notifyIntent.putExtra("itemId", itemId)
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, so cancel() here
        // finds the alarm set earlier. API 31 and above requires an explicit mutability flag.
        return PendingIntent.getBroadcast(context, requestCode, notifyIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT)!!
    }

    // Keeps only the first request for each distinct description
    private fun Iterable<Reminder>.dedupe() =
            fold(mutableSetOf<String>() to mutableListOf<Reminder>()) { chunk, next ->
                val (used, acc) = chunk
                // Reminders with equal describe() output collapse to the first one in iteration
                // order, even if other fields differ.
                val requestString = next.describe()
                if (requestString in used) {
                    used to acc
                } else {
                    used.add(requestString)
                    acc.add(next)
                    used to acc
                }
            }.second

    private fun runDbAction(callback: (Iterable<Reminder>) -> Unit) {
        ReminderRepository(db)
                .loadReminders(callback)
    }

    private fun syncNotifications(
            toAdd: Iterable<Reminder>,
            toRm: Iterable<Reminder>,
            callback: () -> Unit
    ) {
        Log.d(TAG, "Adding ${toAdd.count()} notifications, rm ${toRm.count()} notifications.")

        toRm.forEach {
            Log.d(TAG, "Removing <$it>")
        }

        toAdd.forEach {
            Log.d(TAG, "Adding <$it>")
        }

        ReminderRepository(db)
                .replaceReminders(toRm, toAdd, callback)
    }

    fun recreateAll(context: Context, requests: Iterable<Reminder>) {
        Log.d(TAG, "recreateAll()")

        val now = Calendar.getInstance()
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        Log.d(TAG, "Removing expired alarms")

        // Every stored reminder has its alarm cancelled and goes to the removal list, except
        // reminders due within the last 60 000 ms. Those return null and stay stored.
        runDbAction { stored ->
            stored
                    .mapNotNull { entry ->
                        // Alarms due within the last minute are neither cancelled nor removed
                        val dueDateIsToday = entry.isBetween(
                                now.timeInMillis - 60_000L,
                                now.timeInMillis
                        )

                        if (dueDateIsToday) {
                            Log.d(TAG, "Scheduled between ${now.timeInMillis - 60_000} and ${now.timeInMillis}")
                            null
                        } else {
                            am.cancel(
                                    createPendingIntent(
                                            context,
                                            entry.id,
                                            entry.requestCode,
                                            entry.title,
                                            entry.note,
                                            entry.itemId
                                    )
                            )
                            entry
                        }
                    }
                    .let { processed ->
                        val finalOnes = requests
                                .dedupe()
                                .map {
                                    val triggerTime = it.timeMillis

                                    Log.d(TAG, "Scheduling alarm for $it")

                                    // Below API 31 the alarm is set without a check. From API 31 on it
                                    // needs canScheduleAlarms. The reminder is still returned and
                                    // stored as added when no alarm was set.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || AlarmPermissions.canScheduleAlarms(am))
                                        am.setExactAndAllowWhileIdle(
                                                AlarmManager.RTC_WAKEUP,
                                                triggerTime,
                                                createPendingIntent(
                                                        context,
                                                        it.id,
                                                        it.requestCode,
                                                        it.title,
                                                        it.note,
                                                        it.itemId
                                                )
                                        )
                                    it
                                }

                        (processed to finalOnes)
                    }
                    .let { (processed, finalOnes) ->
                        syncNotifications(finalOnes, processed) {}
                    }
        }
    }

    companion object {
        private val TAG = "NotificationsRequestMgr"
    }

}
