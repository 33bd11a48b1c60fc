/*
 * Static, publicly reassignable integer flags and attribute id arrays shared with other code;
 * indexValue and unsetValue start at zero because they have no initializer.
 */
package app.resourceids;

public abstract class Styleable {
    public static int firstFlag = 1;
    public static int secondFlag = 2;
    public static int indexValue;
    public static int defaultFlag = 1;
    public static int unsetValue;

    /**
     * These arrays are public and mutable, so any caller can change their entries, and code that
     * reads them by index depends on this order.
     */
    public static int[] tintAttrs = {16843173, 16843551, 16844359, 2130968630, 2130969232};
    public static int[] rangeAttrs = {2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128};
    public static int[] dividerAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969120, 2130969129, 2130969130, 2130969131, 2130969883};
    public static int[] radioAttrs = {16842755, 16842960, 16842961};
    public static int[] switchAttrs = {16842755, 16842961};
    public static int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] chipAttrs = {16843173, 16844052};
}
