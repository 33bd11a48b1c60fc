/*
 * Declares nineteen int fields in ascending order, each named layout_ plus its own hexadecimal
 * value.
 */
package app.resources;

public abstract class RLayout
{
    public static int layout_7f0c0000 = 0x7f0c0000;

    public static int layout_7f0c0002 = 0x7f0c0002;

    public static int layout_7f0c0003 = 0x7f0c0003;

    public static int layout_7f0c0005 = 0x7f0c0005;

    public static int layout_7f0c000b = 0x7f0c000b;

    public static int layout_7f0c000c = 0x7f0c000c;

    public static int layout_7f0c000d = 0x7f0c000d;

    public static int layout_7f0c000e = 0x7f0c000e;

    public static int layout_7f0c000f = 0x7f0c000f;

    public static int layout_7f0c0010 = 0x7f0c0010;

    public static int layout_7f0c0011 = 0x7f0c0011;

    public static int layout_7f0c0012 = 0x7f0c0012;

    public static int layout_7f0c0013 = 0x7f0c0013;

    public static int layout_7f0c0015 = 0x7f0c0015;

    public static int layout_7f0c0016 = 0x7f0c0016;

    public static int layout_7f0c0017 = 0x7f0c0017;

    public static int layout_7f0c0018 = 0x7f0c0018;

    public static int layout_7f0c0019 = 0x7f0c0019;

    /**
     * Lies well past the others, which all fall between 0x7f0c0000 and 0x7f0c0019 with gaps. A new
     * field keeps the ascending order only if it is placed by value.
     */
    public static int layout_7f0c00a0 = 0x7f0c00a0;
}
