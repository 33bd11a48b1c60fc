/*
 * Creates NotificationsService under Robolectric and calls onStartJob with hand-built
 * JobParameters holding empty bundles. It then waits for the posted notification and checks its
 * title, small icon and channel.
 */
package net.ixlelin.ixlelin.activity_settings

import android.app.NotificationManager
import android.app.job.JobParameters
import android.os.Bundle
import android.os.PersistableBundle
import net.ixlelin.ixlelin.NotificationsService
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The job service, run as the job scheduler runs it, posts its notification and finishes. */
@RunWith(RobolectricTestRunner::class)
class NotificationsServiceTest {
    @Test
    fun aJobRunPostsTheNotification() {
        val service = Robolectric.buildService(NotificationsService::class.java).create().get()
        val params = JobParameters(null, null, 1, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null)

        // Under JobService's contract, true means the work goes on after the call returns, which
        // is why the notification is waited for rather than read at once.
        assertTrue(service.onStartJob(params))
        val manager = shadowOf(service.getSystemService(NotificationManager::class.java))
        idleUntil { manager.allNotifications.isNotEmpty() }

        // single fails unless the run posted exactly one notification.
        val shown = manager.allNotifications.single()
        assertEquals("Task", shadowOf(shown).contentTitle)
        assertEquals(R.drawable.ic_calendar_check, shown.smallIcon.resId)
        assertEquals("Notifications", shown.channelId)
    }
}
