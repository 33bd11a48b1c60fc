/*
 * Holds one batch of sync data: items, tags and deletions, plus an optional sync timestamp and
 * time delta, either parsed from a JSON object or built directly. Companion.fromJson reads three
 * arrays and parses deletions, then tags, then items. On the first entry that fails to parse, it
 * logs the error and rethrows. Each item's own tags array goes through the same tag parser and is
 * handed, with the store's tag map and the store itself, to Item creation. applyOffset shifts the
 * contained timestamps and syncTs in place, and toJson writes the three lists back out.
 */
package app.sync;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.groups.Item;
import app.groups.Task;
import app.backup.ImportableItem;
import app.database.Deletion;
import net.ixlelin.ixlelin.ItemStore;
import app.reminders.AppLogger;
import app.reminders.JsonExtensionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncData {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final String TAG = "SyncData";
    /**
     * Shared empty instance whose syncTs and timeDeltaMs are zero rather than null; its lists come
     * from Kotlin's emptyList, which cannot be added to.
     */
    private static final SyncData EMPTY = new SyncData(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0, 0);
    private final List<Deletion> deletionsToAdd;
    private final List<Item> items;
    /**
     * Not final because applyOffset replaces it with the shifted value; it can be null when built
     * from JSON or by a caller.
     */
    private Integer syncTs;
    private final List<Task> tags;
    private final Integer timeDeltaMs;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final SyncData fromJson(JSONObject data, ItemStore app, Context context) throws JSONException {
            JSONArray itemsJSON;
            JSONArray tagsJSON;
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(app, "app");
            Intrinsics.checkNotNullParameter(context, "context");
            // A missing items or tags key yields an empty array rather than an exception, so a
            // bare {} parses to a batch with nothing in it.
            if (data.has("items")) {
                itemsJSON = data.getJSONArray("items");
            } else {
                itemsJSON = new JSONArray();
            }
            if (data.has("tags")) {
                tagsJSON = data.getJSONArray("tags");
            } else {
                tagsJSON = new JSONArray();
            }
            // deletions_to_add takes priority when both keys exist: {"deletions":[a]} yields one
            // deletion, but {"deletions_to_add":[],"deletions":[a]} yields none.
            JSONArray deletionsJSON = new JSONArray();
            if (data.has("deletions_to_add")) {
                deletionsJSON = data.getJSONArray("deletions_to_add");
                Intrinsics.checkNotNullExpressionValue(deletionsJSON, "getJSONArray(...)");
            } else if (data.has("deletions")) {
                deletionsJSON = data.getJSONArray("deletions");
                Intrinsics.checkNotNullExpressionValue(deletionsJSON, "getJSONArray(...)");
            }
            Integer syncTsInt = JsonExtensionsKt.optInt(data, "sync_ts");
            // Neither value is checked here; both go unchanged to the constructor.
            Integer timeDeltaMsInt = JsonExtensionsKt.optInt(data, "time_delta_ms");

            // The range runs from 0 up to but excluding the length, and the list is presized to
            // that count; collectionSizeOrDefault falls back to 10 only for iterables that are not
            // collections.
            Iterable<Integer> deletionIndices = RangesKt.until(0, deletionsJSON.length());
            List<Deletion> deletions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deletionIndices, 10));
            Iterator<Integer> deletionIterator = deletionIndices.iterator();
            while (deletionIterator.hasNext()) {
                // getJSONObject sits outside the try, so a non-object entry throws JSONException
                // without the two log lines below.
                JSONObject json = deletionsJSON.getJSONObject(((IntIterator) deletionIterator).nextInt());
                Deletion deletion;
                try {
                    deletion = parseDeletion(json);
                } catch (Exception ex) {
                    AppLogger.INSTANCE.info(getTAG(), "Error " + ex);
                    AppLogger.INSTANCE.info(getTAG(), "Unable to parse entity " + json);
                    // Rethrowing makes the batch all-or-nothing: no partial SyncData is ever
                    // returned.
                    throw ex;
                }
                deletions.add(deletion);
            }

            // These top-level tags are not reused for items; each item parses its own embedded tag
            // array.
            Iterable<Integer> tagIndices = RangesKt.until(0, tagsJSON.length());
            List<Task> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tagIndices, 10));
            Iterator<Integer> tagIterator = tagIndices.iterator();
            while (tagIterator.hasNext()) {
                JSONObject json = tagsJSON.getJSONObject(((IntIterator) tagIterator).nextInt());
                Task tag;
                try {
                    tag = parseTag(json);
                } catch (Exception ex) {
                    AppLogger.INSTANCE.info(getTAG(), "Error " + ex);
                    AppLogger.INSTANCE.info(getTAG(), "Unable to parse entity " + json);
                    throw ex;
                }
                tags.add(tag);
            }

            Iterable<Integer> itemIndices = RangesKt.until(0, itemsJSON.length());
            List<Item> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemIndices, 10));
            Iterator<Integer> itemIterator = itemIndices.iterator();
            while (itemIterator.hasNext()) {
                JSONObject json = itemsJSON.getJSONObject(((IntIterator) itemIterator).nextInt());
                Item item;
                try {
                    // Item parsing needs the store, which supplies the tag map and is itself
                    // passed to Item.Companion.create.
                    item = parseItem(json, app);
                } catch (Exception ex) {
                    AppLogger.INSTANCE.info(getTAG(), "Error " + ex);
                    AppLogger.INSTANCE.info(getTAG(), "Unable to parse entity " + json);
                    throw ex;
                }
                items.add(item);
            }
            return new SyncData(items, tags, deletions, syncTsInt, timeDeltaMsInt);
        }

        public final SyncData getEMPTY() {
            return SyncData.getEmpty();
        }

        public final String getTAG() {
            return SyncData.getTag();
        }

        /**
         * checkNotNull turns a null from Task.fromJson into a NullPointerException, which the
         * loops in fromJson log and rethrow like any other failure.
         */
        private final Task parseTag(JSONObject json) {
            Task fromJson = Task.Companion.fromJson(json);
            Intrinsics.checkNotNull(fromJson);
            return fromJson;
        }

        private final Deletion parseDeletion(JSONObject json) {
            Deletion fromJson = Deletion.Companion.fromJson(json);
            Intrinsics.checkNotNull(fromJson);
            return fromJson;
        }

        private final Item parseItem(JSONObject json, ItemStore app) throws JSONException {
            // getJSONArray throws when the key is absent, so every item entry must carry a tags
            // array, even an empty one.
            JSONArray tagsJSON = json.getJSONArray("tags");
            Iterable<Integer> indices = RangesKt.until(0, tagsJSON.length());
            List<Task> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator<Integer> iterator = indices.iterator();
            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                JSONObject tagJson = tagsJSON.getJSONObject(index);
                Intrinsics.checkNotNullExpressionValue(tagJson, "getJSONObject(...)");
                tags.add(parseTag(tagJson));
            }
            // The remaining fields come from ImportableItem's parser and are passed one by one to
            // Item.Companion.create; the argument just before getHideNote is always null.
            ImportableItem importable = ImportableItem.PARSER.parse(json);
            Intrinsics.checkNotNull(importable);
            return Item.Companion.create(importable.getId(), importable.getSyncId(), importable.getChangedTs(), importable.getTagsChangedTs(), importable.getTitle(), importable.getTitleTs(), importable.getNote(), importable.getNoteTs(), importable.getType(), importable.getTypeTs(), importable.getList(), importable.getListTs(), importable.getCreatedOn(), importable.isFocused(), importable.getIsFocusedTs(), importable.getCompletedOn(), importable.getCompletedOnTs(), importable.getRepeatedOn(), importable.getEnergy(), importable.getEnergyTs(), importable.getTime(), importable.getTimeTs(), importable.getPositionGlobal(), importable.getPositionGlobalTs(), importable.getPositionChild(), importable.getPositionChildTs(), importable.getPositionParent(), importable.getPositionParentTs(), importable.getPositionFocus(), importable.getPositionFocusTs(), importable.getNumParallelActions(), importable.getNumParallelActionsTs(), importable.getRecurrentTaskId(), importable.getSchedule(), importable.getScheduleTs(), importable.getDueDate(), importable.getDueDateTs(), importable.getStartDate(), importable.getStartDateTs(), importable.getContactId(), importable.getContactIdTs(), importable.getParentId(), importable.getParentIdTs(), importable.getNotificationTime(), importable.getNotificationTimeTs(), null, importable.getHideNote(), tags, app.getTagsById(), app);
        }
    }

    public static final SyncData getEmpty() {
        return EMPTY;
    }

    public static final String getTag() {
        return TAG;
    }

    /**
     * Null stays null, so a missing timestamp is never turned into the offset itself. For example,
     * offset 5 turns 100 into 105; overflow wraps as plain int addition.
     */
    private static final Integer addOffset(int offset, Integer value) {
        if (value == null) {
            return null;
        }
        return Integer.valueOf(value.intValue() + offset);
    }

    /**
     * The lists are stored as given, with no copy, so changes the caller makes later show through
     * this object.
     */
    public SyncData(List<Item> items, List<Task> tags, List<Deletion> deletionsToAdd, Integer syncTs, Integer timeDeltaMs) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(deletionsToAdd, "deletions");
        this.items = items;
        this.tags = tags;
        this.deletionsToAdd = deletionsToAdd;
        this.syncTs = syncTs;
        this.timeDeltaMs = timeDeltaMs;
    }

    public final List<Item> getItems() {
        return this.items;
    }

    public final List<Task> getTags() {
        return this.tags;
    }

    public final List<Deletion> getDeletionsToAdd() {
        return this.deletionsToAdd;
    }

    public final Integer getTimeDeltaMs() {
        return this.timeDeltaMs;
    }

    public final Integer getSyncTs() {
        return this.syncTs;
    }

    /**
     * Works in place: it calls shiftOffsets on each item and tag and addTs on each deletion with
     * the same offset, then shifts syncTs. timeDeltaMs is untouched, and calling it twice applies
     * the offset twice.
     */
    public final void applyOffset(int offset) {
        for (Item item : this.items) {
            item.shiftOffsets(offset);
        }
        for (Task tag : this.tags) {
            tag.shiftOffsets(offset);
        }
        for (Deletion deletion : this.deletionsToAdd) {
            deletion.addTs(offset);
        }
        this.syncTs = addOffset(offset, this.syncTs);
    }

    /**
     * True when at least one of the three lists is non-empty. syncTs and timeDeltaMs do not count,
     * so a batch holding only a sync timestamp reports no changes.
     */
    public final boolean hasChanges() {
        return CollectionsKt.any(this.items) || CollectionsKt.any(this.tags) || CollectionsKt.any(this.deletionsToAdd);
    }

    /**
     * The key written is deletions, not deletions_to_add, and syncTs and timeDeltaMs are left out.
     * fromJson still reads this shape because it falls back to the deletions key.
     */
    public final JSONObject toJson() {
        JSONArray itemsJson = new JSONArray();
        for (Item item : this.items) {
            itemsJson.put(item.toJson());
        }
        JSONArray tagsJson = new JSONArray();
        for (Task tag : this.tags) {
            tagsJson.put(tag.toJson());
        }
        JSONArray deletionsJson = new JSONArray();
        for (Deletion deletion : this.deletionsToAdd) {
            deletionsJson.put(deletion.toJson());
        }
        JSONObject json = new JSONObject();
        JsonExtensionsKt.putNullable(json, "items", itemsJson);
        JsonExtensionsKt.putNullable(json, "tags", tagsJson);
        JsonExtensionsKt.putNullable(json, "deletions", deletionsJson);
        return json;
    }
}
