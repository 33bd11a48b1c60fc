/*
 * Posts one high-priority notification stamped with the current time whenever the job scheduler
 * runs this job, doing the work in a coroutine so the main thread returns at once. Because the
 * work outlives onStartJob, the coroutine itself must report completion through jobFinished.
 */
package net.ixlelin.ixlelin

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.media.RingtoneManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import android.app.NotificationManager
import net.ixlelin.ixlelin.activity_main.ReminderNotifications

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.time.Instant

@TargetApi(value = 21)
class NotificationsService : JobService() {

    /**
     * Returning true keeps the job open until jobFinished is called.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        Log.d(tag, "onStartJob")
        GlobalScope.launch {
            Log.d(tag, "onStartJob/Worker")
            val builder = NotificationCompat.Builder(this@NotificationsService, "Notifications")
                    .setSmallIcon(R.drawable.ic_calendar_check)
                    .setContentTitle("Task")
                    .setContentText("Hello World ${Instant.now()}")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

            // Its channel has to exist (API 26+) for the notification to be shown.
            ReminderNotifications.createChannel(this@NotificationsService, "Notifications", "Notifications", "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            // Posting under the same tag and id 1 replaces the previous run's notification rather
            // than adding another.
            NotificationManagerCompat.from(this@NotificationsService).notify(tag, 1, builder.build())

            // Passing false asks the scheduler not to retry this run.
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Log.d(tag, "onStopJob")
        // False means a job stopped early is dropped rather than rescheduled.
        return false
    }

    companion object {
        /**
         * Serves as both the log tag and the notification tag.
         */
        val tag: String = NotificationsService::class.java.simpleName
    }
}
