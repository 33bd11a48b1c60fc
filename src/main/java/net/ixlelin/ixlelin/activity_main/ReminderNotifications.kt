/*
 * Builds and posts the app's notifications. A persistent quick-add notification opens
 * QuickAddActivity, and reminder notifications open MainActivity with the item id attached. A bulk
 * step collects upcoming reminders for every item and passes them to a NotificationRequestManager.
 * Both posting paths call createChannels first, because on API 26+ a notification on a channel
 * that was never created is not shown. The quick-add notification uses a fixed id, so showing it
 * again replaces it and dismissing finds it. Reminders get random ids, so several can be on screen
 * at once.
 */
package net.ixlelin.ixlelin.activity_main

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.reminders.IconRes
import app.reminders.NotificationRequestManager
import app.groups.Reminder
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_quick_add.QuickAddActivity
import app.util.DateConverter
import java.util.Calendar
import kotlin.random.Random

abstract class ReminderNotifications {
    companion object {
        private val quickAddChannelId = "net.ixlelin.notifications.quickadd"
        private val remindersChannelId = "net.ixlelin.notifications.reminders"
        /**
         * Fixed id: each call to showQuickAddNotification replaces the same notification, and
         * dismissQuickAddNotification cancels by this value.
         */
        private val quickAddNotificationId: Int = 1
        private val extraReminderItemId = "EXTRA_REMINDER_ITEM_ID"

        /**
         * Key under which showReminderNotification stores the item id in the MainActivity intent;
         * code that reads that extra should use this key.
         */
        val extraKey get() = extraReminderItemId

        /**
         * Registering a channel id that already exists does not add a second channel, so calling
         * this before every notification is harmless.
         */
        fun createChannel(activity: Context, channelId: String, name: String, descriptionText: String, importance: Int) {
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = descriptionText
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        fun createChannels(activity: Context) {
            // Create the NotificationChannel.
            createChannel(activity,
                quickAddChannelId,
                activity.getString(R.string.quickAddChannelName),
                activity.getString(R.string.quickAddChannelDescription),
                NotificationManager.IMPORTANCE_DEFAULT)
            createChannel(activity,
                remindersChannelId,
                "Reminders",
                "Time-based reminders for Ixlelin items",
                NotificationManager.IMPORTANCE_DEFAULT)
        }


        fun showQuickAddNotification(activity: AppCompatActivity) {
            createChannels(activity)

            val intent = Intent(activity, QuickAddActivity::class.java)
            // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task and clears any
            // activities already in it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val pendingIntent: PendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(activity, quickAddChannelId)
                .setSmallIcon(IconRes.quickAdd)
                .setContentTitle("Quick add to Inbox")
                .setContentText("Tap to add a new item to Inbox.")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                // Important: only alert once
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setGroup(quickAddChannelId)

            with(NotificationManagerCompat.from(activity)) {
                // notificationId is a unique int for each notification that you must define
                notify(quickAddNotificationId, builder.build())
            }
        }

        fun dismissQuickAddNotification(activity: AppCompatActivity) {
            with(NotificationManagerCompat.from(activity)) {
                // notificationId is a unique int for each notification that you must define
                cancel(quickAddNotificationId)
            }
        }

        fun showReminderNotification(context: Context, title: String, description: String, reminderId: String?) {
            // As for quick add: without its channel the reminder would not be shown on API 26+.
            createChannels(context)
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.action = "reminder://$reminderId"
            if (reminderId != null) {
                intent.putExtra(extraKey, reminderId)
            }
            val pendingIntent: PendingIntent = PendingIntent.getActivity(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(context, remindersChannelId)
                .setColor(Color.parseColor("#67bc65"))
                .setSmallIcon(IconRes.reminder)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setGroup(remindersChannelId)

            with(NotificationManagerCompat.from(context)) {
                // notificationId is a unique int for each notification that you must define
                notify(Random.nextInt(), builder.build())
            }
        }

        /**
         * Collects up to 3 upcoming notifications of every item, starting at [from],
         * and hands them all to [nrm].
         */
        fun notifyUpcomingItems(context: Context, nrm: NotificationRequestManager, app: ItemStore, from: Calendar) {
            val itemsWithNotifications = mutableListOf<Reminder>()
            app.allItems
                .forEach {
                    // The start time is passed in seconds. A null result from notificationsFor
                    // adds nothing to the list.
                    val itemNotifications = it.notificationsFor(app, DateConverter.toSeconds(from), 3)
                    itemNotifications?.apply {
                        itemsWithNotifications.addAll(this)
                    }
                }
            // The whole list is handed over in one call, including when it is empty.
            nrm.recreateAll(context, itemsWithNotifications)
        }
    }
}
