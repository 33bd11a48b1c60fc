/*
 * Hands out a new, empty ListenerSet; each call gives a separate one.
 */
package app.util;

public abstract class ListenerSets {
    public static ListenerSet create() {
        return new ListenerSet();
    }
}
