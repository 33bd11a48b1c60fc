package app.reminders;

import java.util.Comparator;

import app.groups.Item;
import net.ixlelin.ixlelin.TaskSorter;

/**
 * Delegates to compareByFocusPosition with owner. Any element that is not an Item throws
 * ClassCastException on compare.
 */
public final class FocusOrderComparator implements Comparator {
    public final TaskSorter.Companion owner;

    public FocusOrderComparator(final TaskSorter.Companion owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        return TaskSorter.Companion.compareByFocusPosition(owner, (Item) first, (Item) second);
    }
}
