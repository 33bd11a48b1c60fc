package app.reminders;

/**
 * Style resource id. It is not final, so callers do not inline it.
 */
public abstract class StyleIds {
    public static int id7f120002 = 2131886082;
}
