/*
 * Declares int fields whose names end in their own value written in hexadecimal, so attr_7f040259
 * holds 0x7f040259; a field's name and value have to change together.
 */
package app.resources;

/**
 * Abstract with no instance members, so it cannot be instantiated directly. Its fields are not
 * final, so they are not compile-time constants and cannot be used as switch case labels.
 */
public abstract class RAttr
{
    public static int attr_7f040259 = 0x7f040259;

    public static int attr_7f0402f8 = 0x7f0402f8;

    public static int attr_7f0402f9 = 0x7f0402f9;

    public static int attr_7f0403a5 = 0x7f0403a5;

    public static int attr_7f0403d8 = 0x7f0403d8;

    public static int attr_7f0403da = 0x7f0403da;

    public static int attr_7f0403f6 = 0x7f0403f6;

    public static int attr_7f0403fb = 0x7f0403fb;

    public static int attr_7f040430 = 0x7f040430;

    public static int attr_7f040469 = 0x7f040469;

    public static int attr_7f0404ba = 0x7f0404ba;

    public static int attr_7f0404fa = 0x7f0404fa;

    public static int attr_7f0404fb = 0x7f0404fb;

    /**
     * Values ascend through the thirteen fields above, then restart here at 0x7f040004 and ascend
     * again to 0x7f0401b8. A check for an existing value has to scan both runs.
     */
    public static int attr_7f040004 = 0x7f040004;

    public static int attr_7f040005 = 0x7f040005;

    public static int attr_7f040007 = 0x7f040007;

    public static int attr_7f04000b = 0x7f04000b;

    public static int attr_7f04000c = 0x7f04000c;

    public static int attr_7f04001a = 0x7f04001a;

    public static int attr_7f04001e = 0x7f04001e;

    public static int attr_7f040021 = 0x7f040021;

    public static int attr_7f040022 = 0x7f040022;

    public static int attr_7f04002d = 0x7f04002d;

    public static int attr_7f04002e = 0x7f04002e;

    public static int attr_7f04002f = 0x7f04002f;

    public static int attr_7f040047 = 0x7f040047;

    public static int attr_7f0400a1 = 0x7f0400a1;

    public static int attr_7f0400bd = 0x7f0400bd;

    public static int attr_7f0400c8 = 0x7f0400c8;

    public static int attr_7f040101 = 0x7f040101;

    public static int attr_7f040103 = 0x7f040103;

    public static int attr_7f040105 = 0x7f040105;

    public static int attr_7f040106 = 0x7f040106;

    public static int attr_7f040107 = 0x7f040107;

    public static int attr_7f040121 = 0x7f040121;

    public static int attr_7f040139 = 0x7f040139;

    public static int attr_7f04018f = 0x7f04018f;

    public static int attr_7f0401b0 = 0x7f0401b0;

    public static int attr_7f0401b8 = 0x7f0401b8;
}
