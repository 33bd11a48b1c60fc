/*
 * Table of colour resource ids in public static fields. The fields are not final, so any code can
 * reassign them, and readers see the current value.
 */
package app.reminders;

import net.ixlelin.ixlelin.R;

public abstract class ColorRes {
    /**
     * These plain numbers are used as given, with no link to the generated R class; they resolve
     * only while they equal the ids the resource compiler assigned in this build, whereas the
     * R.color entries below follow it.
     */
    public static int colorA = 2131099681;
    public static int colorB = 2131099695;
    public static int colorC = 2131099696;
    public static int colorD = 2131099753;
    public static int colorE = 2131099763;
    public static int colorF = 2131100339;
    public static int colorG = 2131100395;
    public static int colorH = 2131100399;
    public static int colorI = 2131100401;
    public static int colorJ = 2131100410;
    public static int colorK = 2131100417;
    public static int colorL = 2131100418;
    public static int colorM = 2131100419;
    public static int colorN = 2131100420;
    public static int colorO = 2131100421;
    public static int colorP = 2131100422;
    public static int colorQ = 2131100423;
    public static int colorR = 2131100438;
    public static int colorS = 2131100442;
    public static int colorT = 2131100446;
    public static int colorU = 2131100447;

    // Named colours of this build, kept beside the numeric ids above.
    public static int refreshPrimary = R.color.refresh_primary;
    public static int refreshSecondary = R.color.refresh_secondary;

    // Main screen: item rows, swipe backgrounds, filter chips.
    public static int NOTEBOOK = R.color.main_notebook;
    /**
     * Like the named entries above, these take their values from R.color, so they always match the
     * resources compiled into this build.
     */
    public static int PROJECT = R.color.main_project;
    public static int DUE_URGENT = R.color.main_due_urgent;
    public static int DUE_UPCOMING = R.color.main_due_upcoming;
    public static int ACTIVE_SWIPE = R.color.main_swipe_active;
    public static int COMPLETED_SWIPE = R.color.main_swipe_completed;
    public static int DELETE_SWIPE = R.color.main_swipe_delete;
    public static int NEUTRAL_SWIPE = R.color.main_swipe_neutral;
    public static int accentBackground = R.color.main_accent_background;
    public static int accentText = R.color.main_accent_text;
    public static int neutralBackground = R.color.main_neutral_background;
    public static int neutralText = R.color.main_neutral_text;
}
