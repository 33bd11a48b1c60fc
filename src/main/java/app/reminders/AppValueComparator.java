package app.reminders;

import java.util.Comparator;

import app.groups.Item;
import net.ixlelin.ixlelin.ItemStore;
import net.ixlelin.ixlelin.TaskSorter;

/**
 * Unlike the other comparators here, owner is an ItemStore passed to compare. Elements
 * must be Item instances.
 */
public final class AppValueComparator implements Comparator {
    public final ItemStore owner;
    public AppValueComparator(final ItemStore owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        return TaskSorter.Companion.compare(owner, (Item) first, (Item) second);
    }
}
