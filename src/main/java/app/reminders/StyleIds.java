package app.reminders;

/**
 * Style resource id. It is not final, so callers do not inline it.
 */
public abstract class StyleIds {
    public static int id7f120002 = 2131886082;

    // Named styles of this build, kept beside the numeric id above.
    public static int waitDialogTheme = net.ixlelin.ixlelin.R.style.waitDialogTheme;
}
