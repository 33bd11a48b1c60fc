/*
 * Stateless raw Comparator that casts both arguments to Item and orders them by
 * ItemOrderKt.compareForProject.
 */
package app.reminders;

import java.util.Comparator;

import app.groups.Item;
import net.ixlelin.ixlelin.ItemOrderKt;

public final class SubtaskComparator implements Comparator {
    @Override
    public final int compare(final Object first, final Object second) {
        return ItemOrderKt.compareForProject((Item) first, (Item) second);
    }
}
