/*
 * Declares three int fields, each named string_ plus its own hexadecimal value.
 */
package app.resources;

public abstract class RString
{
    public static int string_7f120250 = 0x7f120250;
    public static int string_7f12025c = 0x7f12025c;
    public static int string_7f12025d = 0x7f12025d;
}
