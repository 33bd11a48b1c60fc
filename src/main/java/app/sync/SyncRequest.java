/*
 * Builds the body of an outgoing sync request from the local item store. Companion.fromApp picks
 * items, tags and pending deletions relative to the last sync timestamp, sending everything when
 * that timestamp is null. toJson nests the three lists under changes, alongside last_sync_ts,
 * time_delta_ms and a client_version string prefixed with android-.
 */
package app.sync;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.database.Deletion;
import app.groups.Item;
import app.groups.Task;
import app.reminders.JsonExtensionsKt;
import app.util.Clock;
import net.ixlelin.ixlelin.ItemStore;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncRequest {
    public static final Companion Companion;
    private final long clientVersion;
    private final long timeDeltaMs;
    private final List<Deletion> deletions;
    private final List<Item> items;
    private final Integer lastSyncTs;
    private final List<Task> tags;

    public static final class Companion {
        /**
         * Seconds of slack for deletions: those stamped up to this long before lastSyncTs are
         * still sent again.
         */
        private final int LOCAL_TOLERANCE_SECS = 10;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * With no previous sync, the full item list is returned unfiltered. Otherwise an item is
         * kept only if it has no deletion, has a changedTs, and lastSyncTs <= changedTs < now +
         * 60. For example, with lastSyncTs 1000 and now 2000, stamps 1000 and 2059 pass, while 999
         * and 2060 do not.
         */
        private static final List<Item> collectChangedItems(Integer lastSyncTs, ItemStore app) {
            // Items changed more than a minute in the future are left out
            int futureCutoff = Clock.INSTANCE.now() + 60;
            if (lastSyncTs == null) {
                return app.getAllItems();
            }
            List<Item> changedItems = new ArrayList<>();
            for (Item item : app.getAllItems()) {
                // Deletions are looked up by the item's syncId, whereas tags below are looked up
                // by their id.
                if (app.getDeletion(item.getSyncId()) != null || item.getChangedTs() == null) {
                    continue;
                }
                Integer changedTs = item.getChangedTs();
                Intrinsics.checkNotNull(changedTs);
                if (changedTs.intValue() >= lastSyncTs.intValue()) {
                    Integer latestChangedTs = item.getChangedTs();
                    Intrinsics.checkNotNull(latestChangedTs);
                    if (latestChangedTs.intValue() < futureCutoff) {
                        changedItems.add(item);
                    }
                }
            }
            return changedItems;
        }

        /**
         * Unlike items, a tag with no changedTs is included and there is no future cutoff; deleted
         * tags are skipped only when lastSyncTs is set.
         */
        private static final List<Task> collectChangedTags(Integer lastSyncTs, ItemStore app) {
            if (lastSyncTs == null) {
                return app.getTagList();
            }
            List<Task> changedTags = new ArrayList<>();
            for (Task tag : app.getTagList()) {
                if (app.getDeletion(tag.getId()) == null && (tag.getChangedTs() == null || tag.getChangedTs().intValue() >= lastSyncTs.intValue())) {
                    changedTags.add(tag);
                }
            }
            return changedTags;
        }

        /**
         * Keeps every pending deletion when lastSyncTs is null; otherwise it drops those with ts <
         * lastSyncTs - toleranceSecs. For example, with lastSyncTs 1000 and tolerance 10, ts 990
         * is kept and 989 is dropped.
         */
        private static final List<Deletion> collectDeletions(ItemStore app, Integer lastSyncTs, int toleranceSecs) {
            List<Deletion> pendingDeletions = new ArrayList<>();
            for (Deletion deletion : app.getPendingDeletions()) {
                if (lastSyncTs != null && deletion.getTs() < lastSyncTs.intValue() - toleranceSecs) {
                    continue;
                }
                pendingDeletions.add(deletion);
            }
            return pendingDeletions;
        }

        public final SyncRequest fromApp(ItemStore app, Integer lastSyncTimestamp, long timeDeltaMs, long clientVersion) {
            Intrinsics.checkNotNullParameter(app, "app");
            // The same lastSyncTimestamp drives all three filters and is echoed in the request
            // body.
            return new SyncRequest(collectChangedItems(lastSyncTimestamp, app), collectChangedTags(lastSyncTimestamp, app), collectDeletions(app, lastSyncTimestamp, this.LOCAL_TOLERANCE_SECS), lastSyncTimestamp, timeDeltaMs, clientVersion);
        }
    }

    public SyncRequest(List<Item> items, List<Task> tags, List<Deletion> deletions, Integer lastSyncTs, long timeDeltaMs, long clientVersion) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(deletions, "deletion");
        this.items = items;
        this.tags = tags;
        this.deletions = deletions;
        this.lastSyncTs = lastSyncTs;
        this.timeDeltaMs = timeDeltaMs;
        this.clientVersion = clientVersion;
    }

    static {
        Companion = new SyncRequest.Companion((DefaultConstructorMarker) null);
    }

    public final List<Item> getItems() {
        return this.items;
    }

    /**
     * Only items, tags and deletions sit inside changes; the other three fields are top-level, and
     * lastSyncTs goes to putNullable as is, even when null. For example, clientVersion 42 gives
     * client_version "android-42".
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
        for (Deletion deletion : this.deletions) {
            deletionsJson.put(deletion.toJson());
        }
        JSONObject changes = new JSONObject();
        JsonExtensionsKt.putNullable(changes, "items", itemsJson);
        JsonExtensionsKt.putNullable(changes, "tags", tagsJson);
        JsonExtensionsKt.putNullable(changes, "deletions", deletionsJson);
        JSONObject body = new JSONObject();
        JsonExtensionsKt.putNullable(body, "changes", changes);
        JsonExtensionsKt.putNullable(body, "last_sync_ts", this.lastSyncTs);
        JsonExtensionsKt.putNullable(body, "time_delta_ms", Long.valueOf(this.timeDeltaMs));
        JsonExtensionsKt.putNullable(body, "client_version", Intrinsics.stringPlus("android-", Long.valueOf(this.clientVersion)));
        return body;
    }
}
