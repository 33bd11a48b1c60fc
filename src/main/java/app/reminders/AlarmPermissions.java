/*
 * Reports whether the given AlarmManager may set exact alarms; that platform call exists only from
 * API 31 on.
 */
package app.reminders;

import android.app.AlarmManager;

public abstract class AlarmPermissions {
    public static boolean canScheduleAlarms(final AlarmManager alarmManager) {
        boolean canSchedule = alarmManager.canScheduleExactAlarms();
        return canSchedule;
    }

}
