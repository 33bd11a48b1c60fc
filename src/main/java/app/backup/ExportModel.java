/*
 * Turns a backup snapshot of items, tags and deletions into one JSONObject holding three arrays
 * under "items", "tags" and "deletions". Items go through the nested ItemExporter, which takes
 * each item's own JSON and adds the ids of its tags, while tags and deletions use their own
 * toJson. The three lists are fixed at construction, and equals, hashCode and toString treat the
 * class as a plain value over them.
 */
package app.backup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.database.Deletion;
import app.groups.Item;
import app.groups.JsonKeys;
import app.groups.Task;
import app.reminders.JsonExtensionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExportModel {
    /**
     * Shared exporter with no state of its own; toJson calls it once per item, in list order.
     */
    public static final ItemExporter Companion = new ItemExporter(null);
    private final List<Deletion> deletions;
    private final List<Item> items;
    private final List<Task> tags;

    public ExportModel(List<Item> items, List<Task> tags, List<Deletion> deletions) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(deletions, "deletions");
        this.items = items;
        this.tags = tags;
        this.deletions = deletions;
    }

    /**
     * Array order follows list order, and an empty list still yields an empty array, so all three
     * keys are passed to putNullable even for an empty backup.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray itemsJson = new JSONArray();
        JSONArray tagsJson = new JSONArray();
        JSONArray deletionsJson = new JSONArray();
        for (Item item : this.items) {
            itemsJson.put(ExportModel.Companion.exportItem(item));
        }
        for (Task task : this.tags) {
            tagsJson.put(task.toJson());
        }
        for (Deletion deletion : this.deletions) {
            deletionsJson.put(deletion.toJson());
        }
        JsonExtensionsKt.putNullable(json, "items", itemsJson);
        JsonExtensionsKt.putNullable(json, "tags", tagsJson);
        JsonExtensionsKt.putNullable(json, "deletions", deletionsJson);
        return json;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExportModel)) {
            return false;
        }
        ExportModel other = (ExportModel) obj;
        if (!Intrinsics.areEqual(this.items, other.items)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tags, other.tags)) {
            return false;
        }
        return Intrinsics.areEqual(this.deletions, other.deletions);
    }

    @Override
    public int hashCode() {
        // Combines the three lists with the 31 multiplier in field order, matching the fields
        // compared in equals.
        return (((this.items.hashCode() * 31) + this.tags.hashCode()) * 31) + this.deletions.hashCode();
    }

    @Override
    public String toString() {
        return "ExportModel(items=" + this.items + ", tags=" + this.tags + ", deletions=" + this.deletions + ")";
    }

    public static final class ItemExporter {
        private ItemExporter() {
        }

        public ItemExporter(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Tags are written in full only under the top-level "tags" array; each item carries just
         * the ids of its tags, appended in the item's tag order, under the key from JsonKeys. An
         * item with no tags gets an empty id array.
         */
        public final JSONObject exportItem(Item item) {
            Intrinsics.checkNotNullParameter(item, "item");
            JSONObject json = item.toJson();
            JSONArray tagIds = new JSONArray();
            for (Task task : (List<Task>) item.getTags()) {
                tagIds.put(task.getId());
            }
            JsonExtensionsKt.putNullable(json, JsonKeys.INSTANCE.tagIdsKey(), tagIds);
            return json;
        }
    }
}
