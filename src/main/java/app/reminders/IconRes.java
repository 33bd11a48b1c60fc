/*
 * Table of drawable resource ids in public, non-final static fields, mixing raw numeric ids with
 * references to generated R.drawable entries.
 */
package app.reminders;

import net.ixlelin.ixlelin.R;

public abstract class IconRes {
    /**
     * Raw numbers are used as given and resolve only while they equal the ids assigned in this
     * build's resource table.
     */
    public static int iconA = 2131230887;
    public static int iconB = 2131230889;
    public static int iconC = 2131230890;
    public static int iconD = 2131230895;
    public static int iconE = 2131230896;
    public static int iconF = 2131230906;
    public static int iconG = 2131230909;
    public static int iconH = 2131230910;
    public static int iconI = 2131230921;
    public static int iconJ = 2131230926;
    public static int iconK = 2131230927;
    public static int iconL = 2131230937;

    // Named icons of this build, kept beside the numeric ids above.
    public static int quickAdd = R.drawable.notification_quick_add;
    public static int reminder = R.drawable.notification_reminder;

    // Main screen: item rows and the filter buttons.
    public static int FLAG_FILLED = R.drawable.main_note_shown;
    public static int FLAG_OUTLINE = R.drawable.main_note_hidden;
    /**
     * PRIORITY_LOW, PRIORITY_MEDIUM and PRIORITY_HIGH name the same drawables as priorityLow,
     * priorityMedium and priorityHigh below, so either name gives the same id.
     */
    public static int PRIORITY_LOW = R.drawable.main_priority_low;
    public static int PRIORITY_MEDIUM = R.drawable.main_priority_medium;
    public static int PRIORITY_HIGH = R.drawable.main_priority_high;
    public static int priorityAny = R.drawable.main_priority_any;
    public static int priorityLow = R.drawable.main_priority_low;
    public static int priorityMedium = R.drawable.main_priority_medium;
    public static int priorityHigh = R.drawable.main_priority_high;
    public static int durationAny = R.drawable.main_duration_any;
}
