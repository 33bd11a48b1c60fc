package net.ixlelin.ixlelin

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.media.RingtoneManager
import android.util.Log

import androidx.core.app.j_2
import androidx.core.app.m_2

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import o4.h_2
import o4.i_2

@TargetApi(value = 21)
class NotificationsService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        Log.d(tag, "onStartJob")
        GlobalScope.launch {
            Log.d(tag, "onStartJob/Worker")
            val builder = j_2.d_2(this@NotificationsService, "Notifications")
                    .q(R.drawable.ic_calendar_check)
                    .j("Task")
                    .i("Hello World ${i_2.u(h_2.a.e())}")
                    .p(1)
                    .r(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

            m_2.c(this@NotificationsService)

            // False asks the scheduler not to reschedule this run.
            jobFinished(params, false)
        }
        // Returning true keeps the job held after this method returns, because the work runs in
        // the coroutine and ends only at jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Log.d(tag, "onStopJob")
        // False means a job stopped by the system is not retried.
        return false
    }

    companion object {
        val tag: String = NotificationsService::class.java.simpleName
    }
}
