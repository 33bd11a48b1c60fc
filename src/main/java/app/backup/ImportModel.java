/*
 * Reads a backup JSON string back into lists of importable items, tags and deletions, and keeps
 * going past entries that fail to parse. ImportParser.parse builds fresh result and skip lists and
 * hands each array it finds to forEachJson with one of three callbacks. Each callback appends
 * either the parsed object or the entry's id to the lists it was given. The filled lists then go
 * into an ImportModel wrapped in a BackupResult. The skip lists feed warningMessage, which turns
 * them into one warning string, while the getters expose only the parsed lists.
 */
package app.backup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

import app.database.Deletion;
import app.groups.JsonKeys;
import app.groups.Task;
import app.reminders.JsonExtensionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class ImportModel {
    /**
     * Stateless parser shared by all callers; each parse call builds its own lists and callbacks,
     * so nothing carries over between calls.
     */
    public static final ImportParser Companion = new ImportParser(null);
    private final List<Deletion> deletions;
    private final List<ImportableItem> items;
    /**
     * Skip lists hold the id of each rejected entry, or "?" when the entry has none, in array
     * order.
     */
    private final List<String> skippedDeletions;
    private final List<String> skippedItems;
    private final List<String> skippedTags;
    private final List<Task> tags;

    public ImportModel(List<ImportableItem> items, List<Task> tags, List<Deletion> deletions, List<String> skippedItems, List<String> skippedTags, List<String> skippedDeletions) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(deletions, "deletions");
        Intrinsics.checkNotNullParameter(skippedItems, "skippedItems");
        Intrinsics.checkNotNullParameter(skippedTags, "skippedTags");
        Intrinsics.checkNotNullParameter(skippedDeletions, "skippedDeletions");
        this.items = items;
        this.tags = tags;
        this.deletions = deletions;
        this.skippedItems = skippedItems;
        this.skippedTags = skippedTags;
        this.skippedDeletions = skippedDeletions;
    }

    public static final class ImportParser {
        private ImportParser() {
        }

        public ImportParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the invalidJson result when the text is not a JSON object, and the missingData
         * result only when none of the three arrays is found. A backup with, say, only a "tags"
         * array is accepted, and the item and deletion lists stay empty. A bad entry inside an
         * array never fails the whole parse; it only lands in a skip list.
         */
        public final BackupResult parse(String data) {
            JSONObject json;
            Intrinsics.checkNotNullParameter(data, "json");
            try {
                json = new JSONObject(data);
            }
            catch (JSONException ignored) {
                return BackupResult.Companion.invalidJson();
            }
            ArrayList<ImportableItem> items = new ArrayList<>();
            ArrayList<Task> tags = new ArrayList<>();
            ArrayList<Deletion> deletions = new ArrayList<>();
            JSONArray itemsArray = JsonExtensionsKt.optJsonArray(json, "items");
            JSONArray tagsArray = JsonExtensionsKt.optJsonArray(json, "tags");
            JSONArray deletionsArray = JsonExtensionsKt.optJsonArray(json, "deletions");
            // Checked before any entry is parsed, so an object with only unrelated keys is
            // reported as missing data rather than as an empty import.
            if (itemsArray == null && tagsArray == null && deletionsArray == null) {
                return BackupResult.Companion.missingData();
            }
            ArrayList<String> skippedItems = new ArrayList<>();
            ArrayList<String> skippedTags = new ArrayList<>();
            ArrayList<String> skippedDeletions = new ArrayList<>();
            // Each callback gets the lists by reference, so once forEachJson returns the lists
            // already hold the results; the callbacks' Boolean return values are not used here.
            if (itemsArray != null) {
                JsonExtensionsKt.forEachJson(itemsArray, new ItemParser(items, skippedItems));
            }
            if (tagsArray != null) {
                JsonExtensionsKt.forEachJson(tagsArray, new TagParser(tags, skippedTags));
            }
            if (deletionsArray != null) {
                JsonExtensionsKt.forEachJson(deletionsArray, new DeletionParser(deletions, skippedDeletions));
            }
            return new BackupResult(new ImportModel(items, tags, deletions, skippedItems, skippedTags, skippedDeletions));
        }

        /**
         * Item callback: an entry that ImportableItem.PARSER turns into an object goes to parsed,
         * otherwise its id string goes to skipped. invoke returns the Boolean from List.add.
         */
        static final class ItemParser extends Lambda implements Function1 {
            final List parsed;
            final List skipped;

            ItemParser(List parsed, List skipped) {
                super(1);
                this.parsed = parsed;
                this.skipped = skipped;
            }

            @Override
            public final Boolean invoke(Object it) {
                Intrinsics.checkNotNullParameter(it, "json");
                ImportableItem.Parser parser = ImportableItem.PARSER;
                JSONObject json = (JSONObject) it;
                // A null result marks the entry as unusable and sends it down the skip branch.
                ImportableItem importable = parser.parse(json);
                if (importable != null) {
                    return this.parsed.add(importable);
                } else {
                    List list = this.skipped;
                    // The id is read with the shared id key so the warning can name the bad entry;
                    // an entry that lacks the id key and fails to parse is recorded as "?".
                    String optString = JsonExtensionsKt.optString(json, JsonKeys.INSTANCE.idKey());
                    if (optString == null) {
                        optString = "?";
                    }
                    return list.add(optString);
                }
            }
        }

        /**
         * Same pattern as ItemParser, using Task.Companion.fromJson; a null result sends the
         * entry's id, or "?", to skipped.
         */
        static final class TagParser extends Lambda implements Function1 {
            final List parsed;
            final List skipped;

            TagParser(List parsed, List skipped) {
                super(1);
                this.parsed = parsed;
                this.skipped = skipped;
            }

            @Override
            public final Boolean invoke(Object it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Task.Factory factory = Task.Companion;
                JSONObject json = (JSONObject) it;
                Task t = factory.fromJson(json);
                if (t != null) {
                    return this.parsed.add(t);
                }
                else {
                    List list = this.skipped;
                    String optString = JsonExtensionsKt.optString(json, JsonKeys.INSTANCE.idKey());
                    if (optString == null) {
                        optString = "?";
                    }
                    return list.add(optString);
                }
            }
        }

        /**
         * Same pattern again for deletions, using Deletion.Companion.fromJson.
         */
        static final class DeletionParser extends Lambda implements Function1 {
            final List parsed;
            final List skipped;

            DeletionParser(List parsed, List skipped) {
                super(1);
                this.parsed = parsed;
                this.skipped = skipped;
            }

            @Override
            public final Boolean invoke(Object it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Deletion.Companion companion = Deletion.Companion;
                JSONObject json = (JSONObject) it;
                Deletion deletion = companion.fromJson(json);
                if (deletion != null) {
                    return this.parsed.add(deletion);
                }
                else {
                    List list = this.skipped;
                    String optString = JsonExtensionsKt.optString(json, JsonKeys.INSTANCE.idKey());
                    if (optString == null) {
                        optString = "?";
                    }
                    return list.add(optString);
                }
            }
        }
    }

    public final List<Deletion> getDeletions() {
        return this.deletions;
    }

    public final List<ImportableItem> getItems() {
        return this.items;
    }

    public final List<Task> getTags() {
        return this.tags;
    }

    /**
     * Builds one sentence per non-empty skip list, in item, tag, deletion order, each giving the
     * count and the first skipped id. Example: skipped items ["a1","b2"] and skipped deletions
     * ["d9"] give "2 items were skipped because of errors, including <a1> 1 deletions were skipped
     * because of errors, including <d9>". Each part ends in a space, which the final trim removes.
     */
    public final String warningMessage() {
        String warning = "";
        if (!this.skippedItems.isEmpty()) {
            warning = "" + this.skippedItems.size() + " items were skipped because of errors, including <" + this.skippedItems.get(0) + "> ";
        }
        if (!this.skippedTags.isEmpty()) {
            warning = warning + this.skippedTags.size() + " tags were skipped because of errors, including <" + this.skippedTags.get(0) + "> ";
        }
        if (!this.skippedDeletions.isEmpty()) {
            warning = warning + this.skippedDeletions.size() + " deletions were skipped because of errors, including <" + this.skippedDeletions.get(0) + "> ";
        }
        // Returns null rather than an empty string when nothing was skipped, so callers test for
        // null to decide whether to show a warning.
        if (Intrinsics.areEqual(warning, "")) {
            return null;
        }
        return StringsKt.trim(warning).toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportModel)) {
            return false;
        }
        ImportModel other = (ImportModel) obj;
        if (!Intrinsics.areEqual(this.items, other.items)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tags, other.tags)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deletions, other.deletions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.skippedItems, other.skippedItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.skippedTags, other.skippedTags)) {
            return false;
        }
        return Intrinsics.areEqual(this.skippedDeletions, other.skippedDeletions);
    }

    @Override
    public int hashCode() {
        // Combines all six lists with the 31 multiplier in field order, matching the six
        // comparisons in equals.
        return (((((((((this.items.hashCode() * 31) + this.tags.hashCode()) * 31) + this.deletions.hashCode()) * 31) + this.skippedItems.hashCode()) * 31) + this.skippedTags.hashCode()) * 31) + this.skippedDeletions.hashCode();
    }

    @Override
    public String toString() {
        return "ImportModel(items=" + this.items + ", tags=" + this.tags + ", deletions=" + this.deletions + ", skippedItems=" + this.skippedItems + ", skippedTags=" + this.skippedTags + ", skippedDeletions=" + this.skippedDeletions + ")";
    }
}
