/*
 * Shows a reminder when its scheduled broadcast arrives, then removes the alarm behind it. It
 * reads the title, description, request code and item id from the intent extras and passes them to
 * ReminderNotifications.showReminderNotification.
 */
package net.ixlelin.ixlelin

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import net.ixlelin.ixlelin.activity_main.ReminderNotifications

class NotificationsBroadcastReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = "NotificationsBrRec"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val title = intent!!.extras!!.getString("title", "")
        val description = intent.extras!!.getString("description", null)
        val requestCode = intent.extras!!.getInt("requestCode", 0)
        val reminderId: String? = intent.getStringExtra("itemId")

        Log.d(TAG, "Received pending intent to show notification: $title, id=$reminderId")
        // A missing description falls back to the title, so the notification always has body text.
        ReminderNotifications.showReminderNotification(context, title!!, description ?: title, reminderId)

        // This PendingIntent is built from the received intent and its request code.
        // AlarmManager.cancel removes any alarm whose PendingIntent matches both.
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
            )
        alarmManager.cancel(pendingIntent)
    }
}
