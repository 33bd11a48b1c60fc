package app.reminders;

import java.util.Comparator;

import app.groups.Item;
import net.ixlelin.ixlelin.TaskSorter;

/**
 * Delegates to compareByCompletion with owner. Elements that are not Item throw ClassCastException when
 * compared.
 */
public final class CompletionOrderComparator implements Comparator {
    public final TaskSorter.Companion owner;

    public CompletionOrderComparator(final TaskSorter.Companion owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        return TaskSorter.Companion.compareByCompletion(owner, (Item) first, (Item) second);
    }
}
