/*
 * Holds three public, reassignable static integer ids read by other code.
 */
package app.resourceids;

public abstract class ResourceIds {
    public static int firstId = 2131296545;
    public static int secondId = 2131296867;
    public static int thirdId = 2131296979;
}
