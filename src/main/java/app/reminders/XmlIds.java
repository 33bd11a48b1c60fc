package app.reminders;

public abstract class XmlIds {
    /**
     * XML resource id. It is not final, so callers read it at run time.
     */
    public static int id7f140001 = 2132017153;

    // Named XML resources of this build, kept beside the numeric id above.
    public static int preferences = net.ixlelin.ixlelin.R.xml.preferences;
}
