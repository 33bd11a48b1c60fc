/*
 * Declares int fields, each named id_ followed by its own hexadecimal value, so a field's name and
 * value agree and must be edited together.
 */
package app.resources;

/**
 * Abstract and static-only, so it cannot be instantiated directly. Being non-final, its fields are
 * read at run time rather than folded in as constants.
 */
public abstract class RId
{
    public static int id_7f090243 = 0x7f090243;

    public static int id_7f090244 = 0x7f090244;

    public static int id_7f090246 = 0x7f090246;

    public static int id_7f090248 = 0x7f090248;

    public static int id_7f090252 = 0x7f090252;

    public static int id_7f090262 = 0x7f090262;

    public static int id_7f090266 = 0x7f090266;

    public static int id_7f09027b = 0x7f09027b;

    public static int id_7f09027c = 0x7f09027c;

    public static int id_7f09029f = 0x7f09029f;

    public static int id_7f0902a0 = 0x7f0902a0;

    public static int id_7f0902b0 = 0x7f0902b0;

    public static int id_7f0902b1 = 0x7f0902b1;

    public static int id_7f0902b3 = 0x7f0902b3;

    public static int id_7f0902b8 = 0x7f0902b8;

    /**
     * The fifteen fields above ascend from 0x7f090243 to 0x7f0902b8. From here, values restart at
     * 0x7f090034 and ascend to 0x7f090242, one below where the first run begins, so placed ahead
     * of that run they would continue its order.
     */
    public static int id_7f090034 = 0x7f090034;

    public static int id_7f090035 = 0x7f090035;

    public static int id_7f090036 = 0x7f090036;

    public static int id_7f090039 = 0x7f090039;

    public static int id_7f09003a = 0x7f09003a;

    public static int id_7f09003c = 0x7f09003c;

    public static int id_7f090041 = 0x7f090041;

    public static int id_7f090043 = 0x7f090043;

    public static int id_7f090044 = 0x7f090044;

    public static int id_7f09004d = 0x7f09004d;

    public static int id_7f09006f = 0x7f09006f;

    public static int id_7f0900b7 = 0x7f0900b7;

    public static int id_7f0900b9 = 0x7f0900b9;

    public static int id_7f0900c5 = 0x7f0900c5;

    public static int id_7f0900c6 = 0x7f0900c6;

    public static int id_7f0900d2 = 0x7f0900d2;

    public static int id_7f0900fb = 0x7f0900fb;

    public static int id_7f09012c = 0x7f09012c;

    public static int id_7f0901f5 = 0x7f0901f5;

    public static int id_7f090238 = 0x7f090238;

    public static int id_7f090239 = 0x7f090239;

    public static int id_7f09023a = 0x7f09023a;

    public static int id_7f09023f = 0x7f09023f;

    public static int id_7f090240 = 0x7f090240;

    public static int id_7f090241 = 0x7f090241;

    public static int id_7f090242 = 0x7f090242;
}
