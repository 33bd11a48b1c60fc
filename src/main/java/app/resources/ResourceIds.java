package app.resources;

/**
 * Holds a single mutable static id that any code may reassign.
 */
public abstract class ResourceIds {
    // Android resource id.
    public static int resourceId = 2131820579;
}
