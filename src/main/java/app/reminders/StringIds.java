package app.reminders;

/**
 * String resource ids. They are not final, so they are read at run time. genericError is the generic
 * error toast text.
 */
public abstract class StringIds {
    public static int id7f110043 = 2131820611;
    public static int id7f11005a = 2131820634;
    public static int id7f1100bf = 2131820735;
    public static int id7f1100c1 = 2131820737;
    public static int id7f1100c2 = 2131820738;
    public static int id7f1100cb = 2131820747;
    public static int id7f1100cc = 2131820748;
    public static int id7f1100cd = 2131820749;
    public static int id7f1100d2 = 2131820754;
    public static int genericError = 2131820760;
    public static int id7f1100dc = 2131820764;
}
