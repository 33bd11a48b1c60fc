/*
 * Holds five mipmap resource ids as plain, non-final static ints with literal values.
 */
package app.reminders;

public abstract class MipmapIds {
    public static int id7f0e0001 = 2131623937;
    public static int id7f0e0002 = 2131623938;
    public static int id7f0e0003 = 2131623939;
    public static int id7f0e0004 = 2131623940;
    public static int id7f0e0005 = 2131623941;
}
