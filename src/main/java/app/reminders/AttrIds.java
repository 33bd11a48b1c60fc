/*
 * Holds an attribute id array and a count as plain, mutable static fields.
 */
package app.reminders;

public abstract class AttrIds {
    public static int[] attrIds = {2130969833};
    public static int attrCount = 0;
}
