/*
 * Checks the rules that sync follows, one test for each: merging an answer into the store,
 * encrypting a request with the key derived from a word list, and parsing answers of each shape.
 * Every test first loads the app with loadApp and works on the store it returns. After each test,
 * the static database is closed and cleared, so the next test's load opens its own database. The
 * merge test hands SyncApplier a callback and waits with idleUntil until that callback has run,
 * because the apply step is asynchronous.
 */
package app.sync

import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.TagType
import app.groups.Task
import app.merge.SyncApplier
import app.merge.SyncDataConverter
import keys.KeyDerivation
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules sync rests on: merging by field timestamps, deletions, encryption and its key, the answers' shapes. */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    // The companions' types make Kotlin read the static fields, not the nested classes.
    private val syncData: SyncData.Companion = SyncData.Companion
    private val status: SyncStatus.Companion = SyncStatus.Companion

    @After
    fun closeDatabase() {
        // Closing the database alone would leave the static instance set. Setting it to null as
        // well means the next test's loadApp creates a fresh database instead of reusing a closed
        // one.
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    /**
     * Builds one deletion record in the form an answer carries it, for the given sync id and
     * timestamp.
     */
    private fun deletion(syncId: String, ts: Int) = JSONObject().put("sync_id", syncId).put("entity_type", "i").put("ts", ts)

    @Test
    fun eachFieldTakesItsNewerSideAndDeletionsWin() {
        val args = loadApp()
        val store = args.appDataSource
        // The title takes the creation timestamp of 1000, while the note below is stamped 3000, so
        // each field has its own timestamp for the merge to compare.
        val local = Item.create("Local title", ItemList.Inbox, ItemType.Action, 1000, store)
        local.setNote("Local note", 3000)
        val gone = Item.create("Deleted elsewhere", ItemList.Inbox, ItemType.Action, 1000, store)
        listOf(local, gone).forEach { store.addItem(it) }
        // A deletion recorded here for "deleted-here" at 1000. The answer below brings back an
        // item with that id that is stamped 2000.
        store.addDeletion(app.database.Deletion("deleted-here", app.database.EntityType.Item, 1000))
        val tag = Task.Companion.create("Home", TagType.Label, 1000).also { store.addTag(it) }

        // The server's copy: a newer title, an older note; its tag renamed later; one deletion, one item deleted here.
        val remote = local.toJson().put("title", "Server title").put("title_ts", 2000).put("note", "Server note")
            .put("note_ts", 2000).put("changed_ts", 2000)
        // The item is made with a null store, so it is only used as JSON. Its id and sync_id are
        // then overwritten to match the local deletion.
        val back = Item.create("Back from the dead", ItemList.Inbox, ItemType.Action, 2000, null).toJson()
            .put("id", "deleted-here").put("sync_id", "deleted-here")
        val answer = JSONObject().put("items", JSONArray().put(remote).put(back))
            .put("tags", JSONArray().put(tag.toJson().put("title", "House").put("title_ts", 2000)))
            .put("deletions_to_add", JSONArray().put(deletion(gone.syncId, 2000))).put("sync_ts", 2500)
        var done = false
        // The test continues only after applySync has called back, once the whole answer has been
        // applied.
        SyncApplier.applySync(syncData.fromJson(answer, store, context), store, args.repository, 0, context) { done = true }
        idleUntil { done }

        val merged = store.getItemBySyncId(local.syncId)!!
        // Title: the server's 2000 is newer than the local 1000, so the server title wins. Note:
        // the local 3000 is newer than the server's 2000, so the local note stays.
        assertEquals(listOf("Server title", "Local note"), listOf(merged.title, merged.note))
        assertEquals("House", store.getTag(tag.id)!!.title)
        assertNull(store.getItemBySyncId(gone.syncId))
        // The local deletion at 1000 outweighs the server's item at 2000: a deleted item is not
        // brought back by a newer copy of it.
        assertNull(store.getItemBySyncId("deleted-here"))
        // The answer's sync_ts of 2500 becomes the store's lastPosition.
        assertEquals(2500, store.lastPosition)
    }

    @Test
    fun encryptionRoundTripsWithTheKeyFromTheWordList() {
        val dict = loadApp().appDataSource.nicewareDict
        // A three-word phrase must always derive this same fixed key.
        assertArrayEquals(byteArrayOf(0, 0, 0, 1, 1, 2), KeyDerivation.deriveKey(dict, "${dict[0]} ${dict[1]} ${dict[258]}"))
        val phrase = dict.shuffled().take(16).joinToString(" ")
        // Sixteen words picked at random from the list give a key of 32 bytes, whichever words
        // they are.
        assertEquals(32, KeyDerivation.deriveKey(dict, phrase).size)

        val tag = Task.Companion.create("Home", TagType.Label, 1000)
        val item = Item.create("Secret plan", ItemList.Inbox, ItemType.Action, 1000, null)
        item.tags.add(tag)
        item.setNote("a long note ".repeat(20), 1000)
        // The plain JSON is kept before encryption, because encryptSyncData changes the request's
        // objects in place.
        val original = item.toJson().toString()
        val request = JSONObject().put("changes", JSONObject().put("items", JSONArray().put(item.toJson()))
            .put("tags", JSONArray().put(tag.toJson())).put("deletions", JSONArray()))
        SyncCrypto.encryptSyncData(dict, request, phrase)

        val sent = request.getJSONObject("changes")
        val title = sent.getJSONArray("items").getJSONObject(0).getString("title")
        // An encrypted title starts with "1." and no longer holds the plain text. A tag's title is
        // encrypted the same way.
        assertTrue(title.startsWith("1.") && !title.contains("Secret"))
        assertTrue(sent.getJSONArray("tags").getJSONObject(0).getString("title").startsWith("1."))
        // Decryption also works in place, on the "changes" object. Parsing the original string
        // again gives output comparable to the decrypted item's.
        SyncCrypto.decryptSyncData(dict, sent, phrase)
        assertEquals(JSONObject(original).toString(), sent.getJSONArray("items").getJSONObject(0).toString())
    }

    @Test
    fun answersOfEachShapeParse() {
        val store = loadApp().appDataSource
        val item = Item.create("Shifted", ItemList.Inbox, ItemType.Action, 1000, null).toJson()
        // This answer uses the key "deletions" rather than "deletions_to_add", and it has no
        // "tags" at all. It still parses, as the counts show.
        val data = syncData.fromJson(JSONObject().put("items", JSONArray().put(item))
            .put("deletions", JSONArray().put(deletion("x", 1000))).put("sync_ts", 1500).put("time_delta_ms", 60_500), store, context)
        assertEquals(listOf(0, 1, 1), listOf(data.tags.size, data.items.size, data.deletionsToAdd.size))

        // The server's clock is a minute behind: its timestamps come onto the local clock.
        SyncDataConverter.convert(data)
        // Adding 60,500 ms moves each timestamp by 60: 1000 becomes 1060 and 1500 becomes 1560.
        // The extra half second leaves no trace in these values.
        assertEquals(listOf(1060, 1060, 1560), listOf(data.items[0].titleTs, data.deletionsToAdd[0].ts, data.syncTs))

        // A refusal carries only a status. It still yields a result, with empty sync data and the
        // matching status.
        val refused = SyncResult.factory.fromJson(JSONObject().put("status", "subscription_error"), store, "unused", context)
        assertEquals(SyncStatus.SubscriptionError, refused.status)
        assertTrue(refused.syncData.items.isEmpty())
        assertEquals(SyncStatus.Skipped, status.fromValue("skipped"))
    }
}
