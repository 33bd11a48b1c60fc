/*
 * Picks out items that have a non-negative position and are not archived, marks each one active
 * with the shared clock's current day, and returns them in input order. The items are changed in
 * place.
 */
package app.repeat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.groups.Item;

import app.util.Clock;

// Marks positioned, non-archived items as active
public abstract class ReadyItems {
    public static final List takeReady(Iterable allItems) {
        Intrinsics.checkNotNullParameter(allItems, "allItems");
        ArrayList readyItems = new ArrayList();

        Clock.Source clock = Clock.INSTANCE;
        int now = clock.today();

        for (Item item : (Iterable<Item>) allItems) {
            // A null position excludes an item, while position 0 is kept.
            if (item.getPosition() != null && item.getPosition() >= 0 && !item.isArchived()) {
                // Set as active before adding to result
                item.setActive(Boolean.TRUE, now);
                readyItems.add(item);
            }
        }

        return readyItems;
    }
}
