/*
 * Turns domain objects (Item, Task, ImportableItem) into database rows and back, doing every read
 * and write on a GlobalScope coroutine and reporting the outcome through callbacks. Each public
 * method starts a coroutine, calls the private persist or remove helpers, and then runs its
 * callback; bulkPersist and importModel put their writes in a single runInTransaction. Tag-item
 * rows link an item key to a tag id. A save replaces an item's links: it deletes them by item key
 * in chunks, then inserts a fresh set. getFullDbState reads every table and rebuilds items, tags,
 * deletions and the latest sync time into one ChangeSet.
 */
package app.database

import android.util.Log
import app.backup.ImportModel
import app.backup.ImportableItem
import app.groups.ChangeSet
import app.groups.Item
import app.groups.Task
import app.util.Clock
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.data.IxlelinDatabase

class Repository(db: IxlelinDatabase) {

    private var database: IxlelinDatabase = db

    fun getDatabase() = database

    private suspend fun persistChange(deletion : Deletion){
        database.deletionDao.insert(deletion)
    }

    /**
     * Builds one row per (item, task) pair, keyed by the item's syncId; an item with two tasks
     * gives two rows, and an item with no tasks gives none.
     */
    private fun getTagItemsFromItems(items: Iterable<Item>): List<TagItemRow> {
        val tagItems = mutableListOf<TagItemRow>()
        for (item in items) {
            tagItems.addAll(item.tasks.map { task -> TagItemRow(item.syncId, task.id)})
        }
        return tagItems
    }

    /**
     * Keys rows by ImportableItem.id rather than a syncId, and casts each tag id to String, so a
     * tag id of any other type throws ClassCastException here.
     */
    private fun getTagItemsFromImportItems(items: Iterable<ImportableItem>): List<TagItemRow> {
        val tagItems = mutableListOf<TagItemRow>()
        for (item in items) {
            tagItems.addAll(item.tagIds.map { taskId -> TagItemRow(item.id, taskId as String)})
        }
        return tagItems
    }

    /**
     * Gives Unix time in whole seconds as an Int; for example 1700000000123 ms becomes 1700000000.
     */
    private fun ts(): Int {
        return (System.currentTimeMillis() / 1000).toInt()
    }

    /**
     * This and the other table-wide remove helpers run only on bulkPersist's clean path, inside
     * its transaction.
     */
    private fun removeDeletions() {
        Log.d(TAG, "removeDeletions/Begin")
        database.deletionDao.clear()
    }

    private suspend fun removeItem(item : Item) {
        database.itemDao.deleteBySyncId(item.syncId.toByteArray())
    }

    private fun removeItems() {
        Log.d(TAG, "removeItems/Begin")
        database.itemDao.deleteAll()
    }

    private fun removeTagItems() {
        Log.d(TAG, "removeTagItems/Begin")
        database.tagItemDao.deleteAll()
    }

    private fun removeTags() {
        Log.d(TAG, "removeTags/Begin")
        database.tagDao.deleteAll()
    }

    /**
     * Calls fn with chunks of at most CHUNK_SIZE elements, so each statement stays under SQLite's
     * host parameter limit: 1800 elements give 2 calls of 900. An empty iterable gives no calls.
     */
    private fun <T> persistChunked(iterable: Iterable<T>, fn : (chunk: List<T>) -> Unit) {
        for (chunk in iterable.chunked(CHUNK_SIZE)) {
            fn(chunk)
        }
    }

    /**
     * The order is item rows, then removal of these items' existing links, then the new links, so
     * tags dropped from an item do not linger. The iterable is walked three times, so it must
     * support repeated iteration.
     */
    private fun persistItems(items : Iterable<Item>) {
        persistItemsNoTags(items)
        Log.d(TAG, "saveItemsInternal/tag associations delete default")
        persistChunked(items){ chunk ->
            database.tagItemDao.deleteByIds(chunk.map { it.syncId.toByteArray() })
        }
        Log.d(TAG, "saveItemsInternal/tag associations")
        database.tagItemDao.insertAll(getTagItemsFromItems(items))
    }

    private fun persistItemsNoTags(items : Iterable<Item>){
        Log.d(TAG, "saveItemsWithoutTags/Begin")
        database.itemDao.insertAll(items.map { item -> ItemRow(item) })
    }

    private fun persistImportItemsNoTags(items : Iterable<ImportableItem>){
        Log.d(TAG, "saveItemsWithoutTags/Begin")
        database.itemDao.insertAll(items.map { item -> ItemRow(item) })
    }

    /**
     * Does the same link replacement as persistItems, keyed by ImportableItem.id instead of
     * syncId.
     */
    private fun persistTagAssociations(items : Iterable<ImportableItem>) {
        Log.d(TAG, "saveTagAssociations/tag associations delete default")
        Log.d(TAG, "saveTagAssociations/delete associations")
        persistChunked(items){ chunk ->
            database.tagItemDao.deleteByIds(chunk.map { it.id.toByteArray() })
        }
        Log.d(TAG, "saveTagAssociations/create associations")
        database.tagItemDao.insertAll(getTagItemsFromImportItems(items))
    }

    private suspend fun persistTag(tag : Task) {
        database.tagDao.insert(TagRow(tag))
    }

    private fun removeItemsBulk(items : List<Item>) {
        persistChunked(items){ chunk ->
            database.itemDao.removeAll(chunk.map { it.syncId.toByteArray() })
        }
    }

    private fun removeTagsBulk(tags : List<Task>) {
        persistChunked(tags){ chunk ->
            database.tagDao.deleteByIds(chunk.map { it.id.toByteArray() })
        }
    }

    /**
     * Removes the given items and records a deletion for each of them.
     */
    fun removeItems(items : Iterable<Item>, callback: (List<Deletion>) -> Unit) {
        // Each item is removed by syncId, but its Deletion records item.id. All Deletions in one
        // call share the same timestamp. No transaction wraps the steps, so each removal and
        // insert is written separately. The callback receives the Deletions in iteration order.
        Log.d(TAG, "removeItems/Begin")
        GlobalScope.launch {
            val timestamp = ts()
            val deletions = mutableListOf<Deletion>()
            for (item in items) {
                removeItem(item)
                val deletion = Deletion(item.id, EntityType.Item, timestamp)
                deletions.add(deletion)
                persistChange(deletion)
            }
            callback(deletions)
        }
    }

    /**
     * The callback, if any, is invoked after the save is completed.
     */
    fun saveItems(items: Iterable<Item>, callback: (() -> Unit)?) {
        // A null callback means the save finishes without notifying anyone.
        Log.d(TAG, "saveItems/Begin")
        GlobalScope.launch {
            persistItems(items)
            callback?.invoke()
        }
    }

    /**
     * The callback, if any, is invoked after the save is completed.
     */
    fun saveTag(tag: Task, callback: (() -> Unit)?) {
        Log.d(TAG, "saveTag/Begin")
        GlobalScope.launch {
            persistTag(tag)
            callback?.invoke()
        }
    }

    /**
     * Runs without a callback, so callers cannot tell when the sync record has been written.
     */
    fun updateSyncTimestamp(timestamp : Int) {
        Log.d(TAG, "updateSyncTimestamp/Begin")
        GlobalScope.launch {
            database.syncHistoryDao.insert(SyncHistory(timestamp))
        }
    }

    /**
     * Persists changes as they appear after sync. If the request is empty, only the callback is invoked.
     */
    fun bulkPersist(request: BulkPersistRequest, clean: Boolean, callback: () -> Unit) {
        // An empty request runs the callback at once on the caller's thread. Otherwise it runs
        // later on a GlobalScope coroutine, once the transaction has committed.
        Log.d(TAG, "BulkPersist/Begin ")
        if (request.isEmpty()) {
            //No data to persist, just invoke the callback
            callback()
            return
        }
        GlobalScope.launch {
            database.runInTransaction {
                // The clean path clears the link rows first, then tags, items and deletions, so
                // the tables start empty before the request's rows go in.
                if (clean) {
                    Log.d(TAG, "BulkPersist/Clean")
                    removeTagItems()
                    removeTags()
                    removeItems()
                    removeDeletions()
                }
                // Inserts come before deletes. An item or tag listed both to save and to delete is
                // therefore gone when the transaction commits.
                Log.d(TAG, "BulkPersist/Inserting Deletions")
                database.deletionDao.insertAll(request.deletionsToAdd)
                Log.d(TAG, "BulkPersist/Inserting Tags")
                database.tagDao.insertAll(request.tags.map { TagRow(it) })
                Log.d(TAG, "BulkPersist/Inserting Items " + request.items.size)
                // persistItems also replaces the tag links of each saved item.
                persistItems(request.items)
                Log.d(TAG, "BulkPersist/Deleting Items")
                // Removal uses the same 900-key chunks as the saves, so a long delete list becomes
                // several statements inside the one transaction.
                removeItemsBulk(request.itemsToDelete)
                Log.d(TAG, "BulkPersist/Deleting Tags")
                removeTagsBulk(request.tagsToDelete)
            }
            Log.d(TAG, "BulkPersist/Data saved, invoking callback")
            callback()
        }
    }

    /**
     * Unlike bulkPersist, there is no empty check and no clean option, so existing rows stay. The
     * callback always runs on the coroutine after the commit.
     */
    fun importModel(importModel: ImportModel, callback: () -> Unit) {
        Log.d(TAG, "import/Begin")
        GlobalScope.launch {
            database.runInTransaction {
                Log.d(TAG, "import/Inserting Deletions")
                database.deletionDao.insertAll(importModel.deletions)
                Log.d(TAG, "import/Inserting Tags")
                database.tagDao.insertAll(importModel.tags.map { TagRow(it) })
                Log.d(TAG, "import/Inserting Items " + importModel.items.size)
                // Items are saved without links first; persistTagAssociations then replaces their
                // links, keyed by import id.
                persistImportItemsNoTags(importModel.items)
                Log.d(TAG, "import/Tag associations")
                persistTagAssociations(importModel.items)
            }
            Log.d(TAG, "BulkPersist/Data saved, invoking callback")
            callback()
        }
    }

    /*
     * Deletes tag, saves a deletion change, and associates the tag ID with change ID
     */
    fun deleteTag(tag: Task, callback: (Deletion) -> (Unit)) {
        // The timestamp is taken on the caller's thread before the coroutine starts. Only the tag
        // row is removed; link rows that point at this tag are left in place.
        val timestamp = ts()
        val deletion =  Deletion(tag.id, EntityType.Tag, timestamp)
        GlobalScope.launch {
            removeTagsBulk(listOf(tag))
            persistChange(deletion)
            callback(deletion)
        }
    }

    fun getFullDbState(app: ItemStore, callback: (ChangeSet) -> Unit) {
        Log.d(TAG, "GetFullDbState/Begin ")
        GlobalScope.launch {
            Log.d(TAG, "GetFullDbState/Fetching data")
            val itemRows = database.itemDao.getAll()
            val tagRows = database.tagDao.getAll()
            val tagItemRows = database.tagItemDao.getAll()
            val deletionRows = database.deletionDao.getAll()
            // Only the first row from getLatest is used; when the list is empty, the ChangeSet
            // gets a null sync time.
            val syncs = database.syncHistoryDao.getLatest()
            var sync : SyncHistory? = null
            if (syncs.isNotEmpty()) {
                sync = syncs.first()
            }

            Log.d(TAG, "GetFullDbState/Aggregating data")
            // Get tag data
            val tagsToReturn = mutableListOf<Task>()
            // Tags are indexed by id so that the link rows below can find their Task.
            val tagsDictionary = mutableMapOf<String, Task>()
            for (tagRow in tagRows) {
                val t = tagRow.toTag()
                tagsToReturn.add(t)
                tagsDictionary[t.id] = t
            }

            // Create and map tag item groupings
            val tagItemGrouping = mutableMapOf<String, ArrayList<Task>>()
            // Every link row creates a group for its item, but it adds a tag only if that tag
            // exists. With links (i1,t1) and (i1,tX) and only t1 stored, i1 maps to [t1].
            for (tagItemRow in tagItemRows) {
                if (!tagItemGrouping.containsKey(tagItemRow.itemId)) {
                    tagItemGrouping[tagItemRow.itemId] = arrayListOf()
                }
                if (tagsDictionary.containsKey(tagItemRow.tagId)) {
                    tagItemGrouping[tagItemRow.itemId]!!.add(tagsDictionary[tagItemRow.tagId]!!)
                }
            }
            val itemsToReturn = mutableListOf<Item>()
            val itemDictionary = mutableMapOf<String, Item>()
            for (itemRow in itemRows) {
                // tagItemGrouping[itemRow.id] will be null if it has no tag items
                val item = itemRow.toItem(tagItemGrouping[itemRow.id] ?: emptyList(),
                        tagsDictionary,
                        app)
                itemsToReturn.add(item)
                itemDictionary[item.syncId] = item
            }

            Log.d(TAG, "GetFullDbState/Done, invoking callback")
            // Deletion rows are passed on exactly as read. The ChangeSet's time is the current
            // clock, not the time of the last sync.
            callback(ChangeSet(itemsToReturn,
                    tagsToReturn,
                    deletionRows,
                    Clock.now(),
                    sync?.ts))
        }

    }

    companion object {
        val TAG = "Repository.kt"
        /**
         * Keeps each chunked statement to at most 900 keys.
         */
        private val CHUNK_SIZE = 900
    }
}
