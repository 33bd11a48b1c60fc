package app.repeat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.groups.Item;
import app.groups.ItemList;
import app.groups.RecurrenceSpec;

import net.ixlelin.ixlelin.ItemStore;

import app.util.Clock;

import kotlin.collections.CollectionsKt;

// Creates due occurrences of repeating items and moves reached scheduled items to Next
public abstract class RepeatProcessor {
    public static final RepeatResult processRepeats(Iterable allItems, HashMap allItemsBySyncId, Iterable deletions, HashMap deletionsMap, ItemStore app) {
        Intrinsics.checkNotNullParameter(allItems, "allItems");
        Intrinsics.checkNotNullParameter(allItemsBySyncId, "allItemsBySyncId");
        Intrinsics.checkNotNullParameter(deletions, "deletions");
        Intrinsics.checkNotNullParameter(deletionsMap, "deletionsMap");
        Intrinsics.checkNotNullParameter(app, "app");

        ArrayList repeating = new ArrayList();
        ArrayList nonRepeating = new ArrayList();
        List modifiedTemplates = new ArrayList();

        Clock.Source clock = Clock.INSTANCE;
        int today = clock.today();
        int horizon = clock.horizon();

        // Split scheduled repeating items into those without and with a recurrence
        for (Item item : (Iterable<Item>) allItems) {
            if (item.getList() == ItemList.Scheduled) {
                // Only items with a start date are considered; those without a recurrence take the
                // move-to-Next path.
                if (item.getRecurrence() == null && item.getStartDate() != null) {
                    nonRepeating.add(item);
                } else if (item.getRecurrence() != null && item.getStartDate() != null) {
                    repeating.add(item);
                }
            }
        }

        // Move items whose date has been reached to Next
        ArrayList overdue = new ArrayList();
        for (Item item : (ArrayList<Item>) nonRepeating) {
            Integer startDate = item.getStartDate();
            // Today is inclusive, so an item starting today moves.
            if ((startDate != null ? startDate : 0) <= today) {
                overdue.add(item);
            }
        }
        Collection movedToNext = new ArrayList(CollectionsKt.collectionSizeOrDefault(overdue, 10));
        for (Item item : (ArrayList<Item>) overdue) {
            item.setList(ItemList.Next, today);
            item.setStartDate((Integer) null, today);
            item.setActive(Boolean.TRUE, today);
            movedToNext.add(item);
        }

        // Process repeating items
        List created = new ArrayList();

        HistoryMap histories = HistoryBuilder.buildHistories(allItems, deletions);

        // Process each repeating item
        for (Item item : (ArrayList<Item>) repeating) {
            if (!histories.getHistories().containsKey(item.getSyncId())) {
                histories.getHistories().put(item.getSyncId(), RepeatSchedule.getEmptyHistory());
            }

            RecurrenceSpec spec = new RecurrenceSpec(
                item.getRecurrence(),
                item.getStartDate()
            );

            // A null final limit leaves the rule's own count and the horizon as the only bounds.
            List occurrences = RepeatSchedule.generateOccurrences(
                spec,
                (RepeatHistory) histories.getHistories().get(item.getSyncId()),
                horizon,
                item.getTitle(),
                null
            );

            // Clone item for each occurrence
            for (Number date : (List<Number>) occurrences) {
                // The template's start date is set before copying, so each clone gets this
                // occurrence's date and the template keeps the last one.
                item.setStartDate(date.intValue(), today);
                Item cloned = item.copy(today, app);

                // Only add if no item or deletion with this sync id exists
                if (!allItemsBySyncId.containsKey(cloned.getSyncId()) &&
                    !deletionsMap.containsKey(cloned.getSyncId())) {
                    created.add(cloned);
                    // An occurrence whose date has come goes to Next, as the reached items above.
                    if (date.intValue() <= today) {
                        cloned.setList(ItemList.Next, today);
                        cloned.setStartDate((Integer) null, today);
                    }
                }
            }

            // Mark template as modified if occurrences were generated
            if (occurrences.size() > 0) {
                modifiedTemplates.add(item);
            }
        }

        return new RepeatResult(created, movedToNext, modifiedTemplates);
    }
}
