/*
 * Folds all items and deletions into one RepeatHistory per template sync id, which RepeatSchedule
 * reads to decide whether and from where a template's next occurrence is generated. Clones and
 * date-named deletions both add to the occurrence count, latest timestamp and latest date. Every
 * update is a count or a maximum, so the order of items and deletions does not change the result.
 */
package app.repeat;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import app.database.Deletion;

import app.groups.Item;

// Builds the repeat history of each template from its clones and deletions
public abstract class HistoryBuilder {
    /**
     * Returns the larger value, treating null as absent: laterOf(3, 7) is 7, laterOf(5, null) is
     * 5, and two nulls give null.
     */
    public static final Integer laterOf(Integer a, Integer b) {
        if (a == null && b == null) return null;
        if (a == null) return b;
        if (b == null) return a;
        return (a > b) ? a : b;
    }

    public static final HistoryMap buildHistories(Iterable allItems, Iterable deletion) {
        Intrinsics.checkNotNullParameter(allItems, "allItems");
        Intrinsics.checkNotNullParameter(deletion, "deletion");

        // Keyed by template sync id. Keys are only created by ensureEntry, which must run before
        // each lookup so the checkNotNull calls below pass.
        HashMap<String, RepeatHistory> histories = new HashMap<>();

        // Process all items
        for (Item item : (Iterable<Item>) allItems) {
            // Only count clones, not the master repeating item itself
            if (item.getTemplateId() != null && item.getTemplateSyncId() != null) {
                String templateSyncId = item.getTemplateSyncId();
                Intrinsics.checkNotNull(templateSyncId);

                ensureEntry(histories, templateSyncId);

                // Increment occurrence count
                RepeatHistory history = histories.get(templateSyncId);
                Intrinsics.checkNotNull(history);
                // Every clone counts once toward the occurrence count, whichever branch follows,
                // so the count can be compared with the rule's maximum.
                history.setOccurrenceCount(history.getOccurrenceCount() + 1);

                // An open clone (active: not completed, archived or deleted) is counted, as repeating
                // after completion waits for it; any other goes to the timestamp path, so the next
                // occurrence is dated from its completion.
                if (item.isActive()) {
                    // Increment open count
                    RepeatHistory completedHistory = histories.get(templateSyncId);
                    Intrinsics.checkNotNull(completedHistory);
                    RepeatHistory currentCompleted = histories.get(templateSyncId);
                    Intrinsics.checkNotNull(currentCompleted);
                    Integer currentCompletions = currentCompleted.getCompletionCount();
                    Intrinsics.checkNotNull(currentCompletions);
                    completedHistory.setCompletionCount(currentCompletions + 1);
                } else {
                    // Otherwise track the latest completion (the date of one put away unfinished)
                    Integer timestamp = item.getCompletedAt() != null ? item.getCompletedAt() : item.getStartDate();

                    // The value chosen above falls back to the start date when the clone has no
                    // completion time. Only the later of it and the stored value is kept, so
                    // clones completed at 100 and 250 leave 250.
                    RepeatHistory timestampHistory = histories.get(templateSyncId);
                    Intrinsics.checkNotNull(timestampHistory);
                    RepeatHistory currentTimestamp = histories.get(templateSyncId);
                    Intrinsics.checkNotNull(currentTimestamp);
                    Integer existingTimestamp = currentTimestamp.getLatestTimestamp();
                    timestampHistory.setLatestTimestamp(laterOf(timestamp, existingTimestamp));
                }

                // Track latest occurrence date
                RepeatHistory dateHistory = histories.get(templateSyncId);
                Intrinsics.checkNotNull(dateHistory);
                LocalDate.Companion companion = LocalDate.Companion;
                // The occurrence date is parsed from the clone's sync id, not taken from its start
                // date, which is cleared once a clone moves to Next.
                LocalDate itemDate = companion.parse(item.getSyncId());
                RepeatHistory currentDate = histories.get(templateSyncId);
                Intrinsics.checkNotNull(currentDate);
                LocalDate existingDate = currentDate.getLatestDate();
                dateHistory.setLatestDate(companion.laterOf(itemDate, existingDate));
            }
        }

        // Process deletions (rejected occurrences)
        for (Deletion deleted : (Iterable<Deletion>) deletion) {
            LocalDate.Companion companion = LocalDate.Companion;
            LocalDate deleteDate = companion.parse(deleted.getSyncId());
            // Deletions whose sync id does not parse as a date are skipped entirely.
            if (deleteDate != null) {
                // The template key is derived from the deleted occurrence's sync id.
                String key = SyncIds.templateSyncIdOf(deleted.getSyncId());
                ensureEntry(histories, key);

                RepeatHistory history = histories.get(key);
                Intrinsics.checkNotNull(history);
                // A deleted occurrence still counts, so rejecting occurrences uses up a rule's
                // maximum count just as keeping them would.
                history.setOccurrenceCount(history.getOccurrenceCount() + 1);

                RepeatHistory timestampHistory = histories.get(key);
                Intrinsics.checkNotNull(timestampHistory);
                Integer deletionTs = deleted.getTs();
                RepeatHistory currentTimestamp = histories.get(key);
                Intrinsics.checkNotNull(currentTimestamp);
                // The deletion time can move the latest timestamp forward, so a rule repeating
                // after completion also restarts from a rejection.
                timestampHistory.setLatestTimestamp(laterOf(deletionTs, currentTimestamp.getLatestTimestamp()));

                RepeatHistory dateHistory = histories.get(key);
                Intrinsics.checkNotNull(dateHistory);
                RepeatHistory currentDate = histories.get(key);
                Intrinsics.checkNotNull(currentDate);
                dateHistory.setLatestDate(companion.laterOf(deleteDate, currentDate.getLatestDate()));
            }
        }

        return new HistoryMap(histories);
    }

    // Adds an empty history for the key if it is missing
    private static final void ensureEntry(HashMap map, String syncId) {
        if (!map.containsKey(syncId)) {
            map.put(syncId, new RepeatHistory(0, 0, null, null));
        }
    }
}
