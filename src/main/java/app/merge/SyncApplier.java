package app.merge;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.database.BulkPersistRequest;
import app.database.EntityType;
import app.database.Deletion;
import app.database.Repository;
import app.groups.Item;
import app.groups.Task;
import app.sync.SyncData;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import net.ixlelin.ixlelin.ItemStore;

/**
 * Applies the server's side of a sync to the store and the database. Each item field and each tag
 * field group carries its own timestamp, and the newer value wins field by field; a value with no
 * timestamp counts as the oldest, and on a tie the local value stays.
 */
public abstract class SyncApplier {
    private static final String TAG = "SyncApplier";

    /**
     * Merges the data, persists the merged items, tags and deletions, records the sync position
     * (the server's sync_ts, or nowTs when it sent none) in the store and the sync history, and then
     * calls onDone.
     */
    public static final void applySync(SyncData syncData, ItemStore app, Repository repository, int nowTs, Context context, Function0 onDone) {
        Intrinsics.checkNotNullParameter(syncData, "syncData");
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        BulkPersistRequest request = merge(syncData, app);
        Integer syncTs = syncData.getSyncTs();
        int position = syncTs != null ? syncTs : nowTs;
        Log.d(TAG, "applySync: " + request.getItems().size() + " items, " + request.getTags().size() + " tags, " + request.getDeletionsToAdd().size() + " deletions");
        repository.bulkPersist(request, false, () -> {
            app.updateLastPosition(position);
            repository.updateSyncTimestamp(position);
            onDone.invoke();
            return Unit.INSTANCE;
        });
    }

    /**
     * A clean pull replaces every local item, tag and deletion with the server's; otherwise the
     * data is merged as in a sync. The caller records the sync position and reloads the store.
     */
    public static final void applyPull(SyncData syncData, ItemStore app, Repository repository, boolean clean, Context context, Function0 onDone) {
        Intrinsics.checkNotNullParameter(syncData, "syncData");
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(onDone, "onDone");
        BulkPersistRequest request;
        if (clean) {
            request = new BulkPersistRequest(syncData.getDeletionsToAdd(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), syncData.getItems(), syncData.getTags());
        } else {
            request = merge(syncData, app);
        }
        Log.d(TAG, "applyPull: clean=" + clean + ", " + request.getItems().size() + " items");
        repository.bulkPersist(request, clean, onDone);
    }

    /**
     * Merges into the store in memory and returns what has to be written. Deletions come first,
     * so an item or tag the server deleted is not brought back by the same response.
     */
    private static BulkPersistRequest merge(SyncData syncData, ItemStore app) {
        List<Deletion> deletions = new ArrayList<>();
        List<Item> itemsToDelete = new ArrayList<>();
        List<Task> tagsToDelete = new ArrayList<>();
        List<Item> items = new ArrayList<>();
        List<Task> tags = new ArrayList<>();
        List<Item> removed = new ArrayList<>();

        app.getLock().lock();
        try {
            for (Deletion deletion : syncData.getDeletionsToAdd()) {
                app.addDeletion(deletion);
                deletions.add(deletion);
                if (deletion.getEntityType() == EntityType.Item) {
                    Item item = app.getItemBySyncId(deletion.getSyncId());
                    if (item == null) {
                        item = app.getItem(deletion.getSyncId());
                    }
                    if (item != null) {
                        itemsToDelete.add(item);
                        removed.add(item);
                    }
                } else {
                    Task tag = app.getTag(deletion.getSyncId());
                    if (tag != null) {
                        tagsToDelete.add(tag);
                    }
                }
            }

            // Tags before items, so items can point at the store's tag objects.
            for (Task remote : syncData.getTags()) {
                if (app.getDeletion(remote.getId()) != null) {
                    continue;
                }
                Task local = app.getTag(remote.getId());
                if (local == null) {
                    app.addTag(remote);
                    tags.add(remote);
                } else {
                    mergeTag(local, remote);
                    tags.add(local);
                }
            }

            for (Item remote : syncData.getItems()) {
                if (app.getDeletion(remote.getSyncId()) != null) {
                    continue;
                }
                Item local = app.getItemBySyncId(remote.getSyncId());
                if (local == null) {
                    List<Task> remoteTags = remote.getTags();
                    for (int i = 0; i < remoteTags.size(); i++) {
                        Task tag = app.getTag(remoteTags.get(i).getId());
                        if (tag != null) {
                            remoteTags.set(i, tag);
                        }
                    }
                    items.add(remote);
                } else {
                    removed.add(local);
                    items.add(mergeItem(local, remote, app));
                }
            }

            // Merged items replace their local objects; the parent index is rebuilt around them.
            app.removeItems(removed, tagsToDelete);
            for (Item item : items) {
                app.addItem(item);
            }
            app.invalidateChildren();
        } finally {
            app.getLock().unlock();
        }
        return new BulkPersistRequest(deletions, CollectionsKt.emptyList(), itemsToDelete, tagsToDelete, items, tags);
    }

    // The item whose timestamp for a field is newer; a missing timestamp is the oldest.
    private static Item newer(Item local, Item remote, Integer localTs, Integer remoteTs) {
        return remoteTs != null && (localTs == null || remoteTs > localTs) ? remote : local;
    }

    private static Task newer(Task local, Task remote, Integer localTs, Integer remoteTs) {
        return remoteTs != null && (localTs == null || remoteTs > localTs) ? remote : local;
    }

    /**
     * Fields without a timestamp of their own (repeatedOn, recurrentTaskId, hideNote) come from the
     * side changed last. id, syncId, createdOn and the shown flag of the reminder stay local.
     */
    private static Item mergeItem(Item local, Item remote, ItemStore app) {
        Item changed = newer(local, remote, local.getChangedTs(), remote.getChangedTs());
        Item tags = newer(local, remote, local.getTagsChangedTs(), remote.getTagsChangedTs());
        Item title = newer(local, remote, local.getTitleTs(), remote.getTitleTs());
        Item note = newer(local, remote, local.getNoteTs(), remote.getNoteTs());
        Item type = newer(local, remote, local.getTypeTs(), remote.getTypeTs());
        Item list = newer(local, remote, local.getListTs(), remote.getListTs());
        Item focused = newer(local, remote, local.getIsFocusedTs(), remote.getIsFocusedTs());
        Item completed = newer(local, remote, local.getCompletedOnTs(), remote.getCompletedOnTs());
        Item energy = newer(local, remote, local.getEnergyTs(), remote.getEnergyTs());
        Item time = newer(local, remote, local.getTimeTs(), remote.getTimeTs());
        Item global = newer(local, remote, local.getPositionGlobalTs(), remote.getPositionGlobalTs());
        Item child = newer(local, remote, local.getPositionChildTs(), remote.getPositionChildTs());
        Item parentPosition = newer(local, remote, local.getPositionParentTs(), remote.getPositionParentTs());
        Item focus = newer(local, remote, local.getPositionFocusTs(), remote.getPositionFocusTs());
        Item parallel = newer(local, remote, local.getNumParallelActionsTs(), remote.getNumParallelActionsTs());
        Item schedule = newer(local, remote, local.getScheduleTs(), remote.getScheduleTs());
        Item due = newer(local, remote, local.getDueDateTs(), remote.getDueDateTs());
        Item start = newer(local, remote, local.getStartDateTs(), remote.getStartDateTs());
        Item contact = newer(local, remote, local.getContactIdTs(), remote.getContactIdTs());
        Item parent = newer(local, remote, local.getParentIdTs(), remote.getParentIdTs());
        Item notification = newer(local, remote, local.getNotificationTimeTs(), remote.getNotificationTimeTs());

        List<Task> mergedTags = new ArrayList<>();
        for (Task tag : tags.getTags()) {
            Task stored = app.getTag(tag.getId());
            mergedTags.add(stored != null ? stored : tag);
        }
        return Item.Companion.create(local.getId(), local.getSyncId(), changed.getChangedTs(), tags.getTagsChangedTs(),
                title.getTitle(), title.getTitleTs(), note.getNote(), note.getNoteTs(), type.getType(), type.getTypeTs(),
                list.getList(), list.getListTs(), local.getCreatedOn(), focused.isFocused(), focused.getIsFocusedTs(),
                completed.getCompletedOn(), completed.getCompletedOnTs(), changed.getRepeatedOn(), energy.getEnergy(), energy.getEnergyTs(),
                time.getTime(), time.getTimeTs(), global.getPositionGlobal(), global.getPositionGlobalTs(),
                child.getPositionChild(), child.getPositionChildTs(), parentPosition.getPositionParent(), parentPosition.getPositionParentTs(),
                focus.getPositionFocus(), focus.getPositionFocusTs(), parallel.getNumParallelActions(), parallel.getNumParallelActionsTs(),
                changed.getRecurrentTaskId(), schedule.getSchedule(), schedule.getScheduleTs(), due.getDueDate(), due.getDueDateTs(),
                start.getStartDate(), start.getStartDateTs(), contact.getContactId(), contact.getContactIdTs(),
                parent.getParentId(), parent.getParentIdTs(), notification.getNotificationTime(), notification.getNotificationTimeTs(),
                local.getNotificationShown(), (Boolean) changed.getHideNote().getValue(), mergedTags, app.getTagsById(), app);
    }

    /**
     * Tags keep three field groups, each with a timestamp: title, type and color. The local object
     * is updated in place, since items hold it.
     */
    private static void mergeTag(Task local, Task remote) {
        Task title = newer(local, remote, local.getTitleTs(), remote.getTitleTs());
        Task type = newer(local, remote, local.getTypeTs(), remote.getTypeTs());
        Task color = newer(local, remote, local.getColorTs(), remote.getColorTs());
        local.copyFrom(new Task(local.getId(), title.getTitle(), title.getTitleTs(), type.getType(), type.getTypeTs(),
                color.getColor(), color.getColorTs(), local.getCreatedOn(), local.getChangedTs()));
    }
}
