package app.reminders;

public abstract class XmlIds {
    /**
     * XML resource id. It is not final, so callers read it at run time.
     */
    public static int id7f140001 = 2132017153;
}
