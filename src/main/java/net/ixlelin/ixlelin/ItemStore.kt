/*
 * Keeps the app's items, tags and deletions in memory as lists paired with id-keyed maps, and
 * serves list views, counters, limit checks and edits from them. Data enters through reload, which
 * clears the item, tag and deletion collections, persists either an empty request or a set of
 * starter items, then fills the collections from the repository's full state. Later edits go
 * through addItem, addTag, addDeletion and the remove and delete methods, which keep each list and
 * its map in step. visibleItems holds only the items that belong to currentArea and is rebuilt
 * when the area changes or items are removed or bulk-loaded. An expiring cache groups items by
 * parent id, and getItemsForView picks the items for a list kind under a ReentrantLock before
 * filterItems groups them.
 */
package net.ixlelin.ixlelin

import android.util.Log
import app.backup.ExportModel
import app.backup.ImportModel
import app.database.BulkPersistRequest
import app.database.Deletion
import app.database.Repository
import app.groups.AreaOption
import app.groups.AreaScope
import app.groups.Item
import app.groups.ItemGroup
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListKind
import app.groups.ListView
import app.groups.TagType
import app.groups.Task
import app.license.LicenseQuota
import app.license.LicenseResult
import app.reminders.ExpiringCache
import app.repeat.HistoryBuilder
import app.repeat.HistoryMap
import app.sync.SyncHelper
import app.util.Clock
import app.ui.list.Counters
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.ixlelin.ixlelin.activity_editor.EditorState
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * In-memory cache and mutation coordinator for items, tags, deletions, and UI filtering state.
 */
class ItemStore(private val repository: Repository, val nicewareDict: List<String>) {

	/**
	 * Advisory flag and owner name, set by lock(String) and cleared only by unlock with the same
	 * owner. It is independent of the ReentrantLock field named lock.
	 */
	private var locked = false
	private var lockOwner: String? = null

	/**
	 * putItem checks the keys of this map to decide whether to append to items, so items gets at
	 * most one entry per id when filled through putItem.
	 */
	private val itemsById = HashMap<String, Item>()
	/**
	 * Second index, filled alongside itemsById, so an item can be found by its sync id.
	 */
	val itemsBySyncId = HashMap<String, Item>()
	val items = ArrayList<Item>()
	/**
	 * addTag keeps this list and tagsById in step, using the same id check as items.
	 */
	val tags = ArrayList<Task>()
	val tagsById = HashMap<String, Task>()
	private val logTag = "AppService"

	val isLocked
		get() = this.locked

	/**
	 * addDeletion keeps this list and deletionsById in step, keyed by syncId.
	 */
	val deletions = ArrayList<Deletion>()
	val deletionsById = HashMap<String, Deletion>()

	/**
	 * Built from the current lists on each read.
	 */
	val snapshot get() = ExportModel(items, tags, deletions)

	/**
	 * Recomputed on every read by filtering area tags and ordering them by title.
	 */
	val sortedAreas get() = tags.filter { it.type == TagType.Area }.sortedWith(Comparator { a, b -> compareValues(a.title, b.title) })

	val pendingDeletions get() = deletions

	val allItems get() = items

	val tagList get() = tags

	/**
	 * The inbox count reads allItems, so it ignores the current area, while the other three counts
	 * read visibleItems. For example, an actionable inbox item in another area still adds 1 to
	 * inbox.
	 */
	val counts get() = run {
		val items = this.visibleItems
		val inbox = allItems.count { it.isInbox && it.isActionable }
		val waiting = items.count { it.list == ItemList.Waiting && it.isActionable }
		val focus = items.count { it.isFocused && it.isActionable && it.isActive }
		val projectActions = items.count { it.hasNextActionPending && it.isActionable && it.isActive }
		Counters(inbox, waiting, focus, projectActions)
	}

	/**
	 * Its builder rebuilds the history map from all items and deletions through HistoryBuilder.
	 */
	val viewCache = ExpiringCache<HistoryMap>(1000) {
		HistoryBuilder.buildHistories(this.items, deletions)
	}

	/**
	 * Held by getItemsForView while it filters; the mutating methods shown here do not take it.
	 */
	val lock: Lock = ReentrantLock()

	/**
	 * A valid license skips all checks; otherwise all three limit checks must pass. Each check
	 * unions ids, so an imported object whose id already exists counts once.
	 */
	fun canImport(importModel: ImportModel): Boolean {
		if (limits.isValid) return true
		return fitsProjectLimit(this, importModel) && fitsNotebookLimit(this, importModel) && fitsAreaLimit(this, importModel)
	}

	/**
	 * Compares the remaining quota with zero; a valid license yields LicenseQuota.UNLIMITED.
	 */
	fun hasRemainingProjects() = computeRemainingLimits().projects > 0

	fun hasRemainingNotebooks() = computeRemainingLimits().notebooks > 0

	fun hasRemainingAreas() = computeRemainingLimits().areas > 0

	/**
	 * Set from the loaded state's cursor in loadFullState, or through updateLastPosition.
	 */
	var lastPosition: Int? = null
		private set

	fun updateLastPosition(position: Int) {
		lastPosition = position
	}

	/**
	 * Stamps the item and its active direct children with the same timestamp and returns them all
	 * so the caller can persist them. Grandchildren are not touched, and only the item is returned
	 * while the parent cache has no value.
	 */
	fun moveItem(item: Item, timestamp: Int): Iterable<Item> {
		val result: MutableList<Item> = mutableListOf()
		item.moved(timestamp)
		result += item
		val children = itemsByParentCache.value?.get(item.id)?.filter { it.isActive }
		for (i in children ?: emptyList()) {
			i.moved(timestamp)
			result += i
		}
		return result
	}

	/**
	 * Same pattern as moveItem: moves the item and its active direct children to the Deleted list
	 * and returns every changed item.
	 */
	fun deleteWithChildren(item: Item, timestamp: Int): Iterable<Item> {
		val result: MutableList<Item> = mutableListOf()
		item.setList(ItemList.Deleted, timestamp)
		result += item
		val children = itemsByParentCache.value?.get(item.id)?.filter { it.isActive }
		for (i in children ?: emptyList()) {
			i.setList(ItemList.Deleted, timestamp)
			result += i
		}
		return result
	}

	fun getItemBySyncId(syncId: String): Item? = itemsBySyncId[syncId]

	/**
	 * Unknown ids are dropped, so the result can be shorter than the input.
	 */
	fun getTagsByIds(tagIds: Iterable<String>) = tagIds.map { getTag(it) }.filterNotNull()

	fun getDeletion(syncId: String): Deletion? = deletionsById[syncId]

	/**
	 * Returns items that point to the original through recurrenceParentId and are not recurrence
	 * instances. The result is empty when the id is unknown or the original is not repeating.
	 */
	fun getRecurrences(recurringItemId: String): Iterable<Item> {
		val original = getItem(recurringItemId)
		return if (original != null && original.isRepeating()) {
			items.filter { !it.isRecurrenceInstance && it.recurrenceParentId == original.id }
		}
		else emptyList()
	}

	/**
	 * The setter returns early on an equal value, so visibleItems is only rebuilt when the area
	 * really changes.
	 */
	var currentArea: AreaOption = AreaOption.COMPANION.getDefault()
	set(area) {
		if (field == area) return
		field = area
		rebuildVisibleItems()
	}
	/**
	 * Replaced as a whole by rebuildVisibleItems and appended to by addIfVisible; nothing removes
	 * single entries from it.
	 */
	private var visibleItems: MutableList<Item> = ArrayList()
	/**
	 * Maps each parent id to its children in the order they appear in allItems. Items without a
	 * parent are left out.
	 */
	private val itemsByParentCache = ExpiringCache<LinkedHashMap<String, MutableList<Item>>>(null) {
		val map = LinkedHashMap<String, MutableList<Item>>()
		for (item in allItems) {
			if (item.hasParent()) {
				if (!map.containsKey(item.parentId)) map[item.parentId!!] = ArrayList()
				map[item.parentId!!]!!.add(item)
			}
		}
		map
	}

	/**
	 * Inbox, ProjectActions and Notes read all items regardless of area, and the other kinds read
	 * visibleItems. Inbox is sorted by defaultPosition, and Next is reordered so children follow
	 * their parents. ProjectActions and Notes use the view's tagId as the parent id, and the Tag
	 * kind needs a non-null tagId.
	 */
	fun getItemsForView(appView: ListView): List<Item> {
		lock.withLock {
			val kind = appView.list.kind
			return when (kind) {
				ListKind.Inbox -> {
					val items = items.filter {
						it.list == ItemList.Inbox
					}
					items.sortedWith(Comparator { a, b -> compareValues(a.defaultPosition, b.defaultPosition) })
				}
				ListKind.Next -> {
					val items = visibleItems
					(SidebarSections.builder.orderWithChildren(items.filter { it.list == ItemList.Next && it.isNextAction() }) as Iterable<Item>).toList()
				}
				ListKind.Waiting -> {
					visibleItems.filter { it.list == ItemList.Waiting }
				}
				ListKind.Scheduled -> {
					// Keeps only scheduled items whose scheduleDelay for this store is not zero.
					visibleItems.filter { it.list == ItemList.Scheduled && it.scheduleDelay(this) != 0 }
				}
				ListKind.Someday -> {
					visibleItems.filter { it.list == ItemList.Someday }
				}
				ListKind.Focus -> {
					visibleItems.filter { it.isActive && it.isFocused }
				}
				ListKind.Projects -> {
					visibleItems.filter { it.type == ItemType.Project && it.isActive }
				}
				ListKind.Notebooks -> {
					visibleItems.filter { it.type == ItemType.Notebook && it.isActive }
				}
				// Only active items in the current area that carry the view's tag are collected.
				ListKind.Tag -> {
					val items = ArrayList<Item>()
					for (row in visibleItems.filter { it.isActive })
					if (row.hasTag(appView.list.tagId!!))
						items += row
					items
				}
				ListKind.ProjectActions -> {
					items.filter { it.parentId == appView.list.tagId && !it.isHidden }
				}
				ListKind.Notes -> {
					items.filter { it.parentId == appView.list.tagId && !it.isHidden }
				}
				ListKind.Tags -> emptyList<Item>()
				ListKind.Context -> emptyList<Item>()
				ListKind.Archived -> {
					visibleItems.filter { it.list == ItemList.Archived }
				}
				ListKind.Deleted -> {
					visibleItems.filter { it.list == ItemList.Deleted }
				}
			}
		}
	}

	/**
	 * When mergeByColor is true, the view kind is ignored and the items are always grouped by tag.
	 */
	@Suppress("UNCHECKED_CAST")
	fun filterItems(items: Iterable<Item>, view: ListView, mergeByColor: Boolean): Iterable<ItemGroup> {
		if (mergeByColor) return SidebarSections.builder.tagSections(items) as Iterable<ItemGroup>
		return when (view.list.kind) {
			ListKind.Inbox -> SidebarSections.builder.inboxSections(items)
			ListKind.Next -> SidebarSections.builder.nextSections(items)
			ListKind.Waiting -> SidebarSections.builder.waitingSections(items)
			ListKind.Scheduled -> SidebarSections.builder.scheduleSections(this, items)
			ListKind.Someday -> SidebarSections.builder.someSections(items)
			ListKind.Focus -> SidebarSections.builder.focusSections(items)
			ListKind.Projects -> SidebarSections.builder.projectSections(items)
			ListKind.Notebooks -> SidebarSections.builder.defaultNotebooks(items)
			ListKind.Tag -> SidebarSections.builder.tagSections(items)
			ListKind.ProjectActions -> SidebarSections.builder.actionSections(items)
			ListKind.Notes -> SidebarSections.builder.notebookSections(items)
			ListKind.Tags -> emptyList<ItemGroup>()
			ListKind.Context -> emptyList<ItemGroup>()
			ListKind.Archived -> SidebarSections.builder.recentArchive(items)
			ListKind.Deleted -> SidebarSections.builder.deletedSections(items)
		} as Iterable<ItemGroup>
	}

	fun addVisible(item: Item) {
		addIfVisible(item)
	}

	/**
	 * Adds the item to the indexes and to visibleItems if it belongs to the current area. It
	 * appends to the parent's child list in place when the parent cache has a value, which avoids
	 * a full refresh.
	 */
	fun addItem(item: Item) {
		putItem(item)
		addIfVisible(item)
		if (item.parentId != null) {
			itemsByParentCache.value?.getOrPut(item.parentId!!) { mutableListOf() }?.add(item)
		}
	}

	/**
	 * Each removeItem call rebuilds visibleItems and refreshes the parent cache, so removing n
	 * items does n full rebuilds.
	 */
	fun removeItems(items: List<Item>, tags: List<Task>) {
		for (item in items) removeItem(item)
		for (tag in tags) removeTagFromCache(tag)
	}

	fun invalidateChildren() {
		itemsByParentCache.refresh()
	}

	/**
	 * A repeated syncId replaces the map entry, but the list keeps the first Deletion object.
	 */
	fun addDeletion(deletion: Deletion) {
		if (deletion.syncId !in deletionsById) deletions += deletion
		deletionsById[deletion.syncId] = deletion
	}

	/**
	 * With loadWelcome set, loading runs in a GlobalScope coroutine and this method returns before
	 * the data is in place; otherwise loadFullState is called directly. In both cases onLoad runs
	 * after the repository's callbacks have filled the collections.
	 */
	fun reload(loadWelcome: Boolean, onLoad: () -> Unit) {
		items.clear()
		tags.clear()
		itemsById.clear()
		itemsBySyncId.clear()
		tagsById.clear()
		deletions.clear()
		deletionsById.clear()
		if (loadWelcome) {
			GlobalScope.launch { loadFullState(createWelcomeItems(), onLoad) }
		} else {
			loadFullState(BulkPersistRequest.getEMPTY(), onLoad)
		}
	}

	/**
	 * Like addDeletion: a repeated id replaces the map entry, while the list keeps the object
	 * first added.
	 */
	fun addTag(tag: Task) {
		if (!tagsById.containsKey(tag.id))
			tags += tag
		tagsById[tag.id] = tag
	}

	fun getItem(id: String?) = if (id == null) null else itemsById[id]

	fun getTag(tagId: String): Task? = tagsById[tagId]

	/**
	 * Needs a value in the parent cache; an item with no children gets an empty list.
	 */
	fun getChildren(item: Item) = (itemsByParentCache.value!![item.id] ?: emptyList())

	/**
	 * Strips the tag from every item and drops it from both tag collections, then asks the
	 * repository to delete it. The Deletion record is added before callback runs. If the tag is
	 * unknown, callback runs at once with no repository call. When the deleted tag is the selected
	 * area, currentArea falls back to the default.
	 */
	fun deleteTag(tagId: String, callback: () -> Unit) {
		val tag = tags.find { it.id == tagId }
		if (tag == null) {
			callback()
			return
		}
		val removedArea = tag.type == TagType.Area
		for (item in items) {
			item.removeTag(tag)
		}
		tags.remove(tag)
		tagsById.remove(tag.id)
		if (removedArea) {
			if (currentArea.type == AreaScope.Specific) {
				val selected = currentArea.areaTag
				if (selected != null && selected.id == tagId) currentArea = AreaOption.COMPANION.getDefault()
			}
			rebuildVisibleItems()
		}
		repository.deleteTag(tag) {
			addDeletion(it)
			callback()
		}
	}

	/**
	 * Unlike deleteTag, this makes no repository call, records no deletion, leaves currentArea
	 * alone and does not rebuild visibleItems.
	 */
	private fun removeTagFromCache(tag: Task) {
		tags -= tag
		tagsById.remove(tag.id)
		for (item in items) removeTagFromItem(tag, item)
	}

	/**
	 * Removes only the first tag entry whose id matches.
	 */
	private fun removeTagFromItem(tag: Task, item: Item) {
		val index = item.tags.indexOfFirst { it.id == tag.id }
		if (index != -1) {
			item.tags.removeAt(index)
		}
	}

	/**
	 * Does nothing when already locked, even if another owner holds it; it never waits.
	 */
	fun lock(lockOwner: String) {
		if (!isLocked) {
			Log.d("PLANWISE", "locked by $lockOwner")
			this.locked = true
			this.lockOwner = lockOwner
		}
	}

	/**
	 * Only the recorded owner can clear the flag; any other name is logged and the flag stays set.
	 */
	fun unlock(who: String) {
		if (!isLocked) return
		if (who == this.lockOwner) {
			this.locked = false
			this.lockOwner = null
			Log.d("PLANWISE", "unlocked by $who")
		}
		else {
			Log.d("PLANWISE", "not unlocked by $who")
		}
	}

	/**
	 * Clears the item from all three collections, then rebuilds the derived views so they stop
	 * showing it.
	 */
	private fun removeItem(item: Item) {
		items.remove(item)
		itemsBySyncId.remove(item.syncId)
		itemsById.remove(item.id)
		rebuildVisibleItems()
		itemsByParentCache.refresh()
	}

	fun searchVisible(query: String): List<Item> {
		return visibleItems.filter { it.matches(query) }
	}

	/**
	 * Checks ids one by one through visibleItems, so adding the same item twice leaves one entry.
	 */
	private fun addIfVisible(item: Item) {
		if (item.belongsTo(currentArea) && visibleItems.none { it.id == item.id }) {
			visibleItems.add(item)
		}
	}

	// Recomputes the items that belong to the current area.
	fun rebuildVisibleItems() {
		// Assigns a new list object, so any list reference a caller got earlier keeps the old
		// contents.
		visibleItems = items.filter { it.belongsTo(currentArea) }.toMutableList()
	}

	/**
	 * The Deleted items are captured before the repository call, so items moved to Deleted while
	 * it runs stay in memory. The "trash" owner name marks the store as locked until the
	 * repository calls back.
	 */
	fun emptyTrash(callback: () -> Unit) {
		val deleted = items.filter { it.list == ItemList.Deleted }
		this.lock("trash")
		repository.removeItems(deleted) { deletions ->
			for (i in deleted) {
				items.remove(i)
				itemsById.remove(i.id)
				itemsBySyncId.remove(i.syncId)
				rebuildVisibleItems()
				itemsByParentCache.refresh()
			}
			for (deletion in deletions) addDeletion(deletion)
			this.unlock("trash")
			callback()
		}
	}

	/**
	 * The request is persisted before the full state is read, so welcome items written here appear
	 * in the loaded data.
	 */
	private fun loadFullState(request: BulkPersistRequest, onLoad: () -> Unit) {
		repository.bulkPersist(request, false) {
			Log.d(logTag, "GetFullDbState begin.")
			repository.getFullDbState(this) {
				Log.d(logTag, "GetFullDbState finished.")
				putItems(it.items)
				for (tag in it.tags) addTag(tag)
				for (deletion in it.deletions) addDeletion(deletion)
				lastPosition = it.cursor
				onLoad()
			}
		}
	}

	/**
	 * When the id already exists, the list keeps the old object while both maps point to the new
	 * one, and any map entry under an earlier sync id is left in place.
	 */
	private fun putItem(item: Item) {
		if (!itemsById.containsKey(item.id)) items += item
		itemsById[item.id] = item
		itemsBySyncId[item.syncId] = item
	}

	private fun putItems(list: Iterable<Item>) {
		for (item in list) putItem(item)
		rebuildVisibleItems()
		itemsByParentCache.refresh()
	}

	/**
	 * When onDate is given, it replaces the current time for creation, parenting and the note. An
	 * unknown parentId passes null to setParent.
	 */
	fun createItem(itemEditor: EditorState, onDate: Int?): Item {
		val current = Clock.now()
		val item = Item.create(itemEditor.title, itemEditor.list, itemEditor.type, onDate ?: current, this)
		itemEditor.parentId?.let { item.setParent(getItem(it), onDate ?: current) }
		item.setNote(itemEditor.note, onDate ?: current)
		addItem(item)
		return item
	}

	fun createTag(title: String, type: TagType): Task {
		val ts = Clock.now()
		val tag = Task.Companion.create(title, type, ts)
		addTag(tag)
		return tag
	}

	/**
	 * Chooses which position field to rewrite: Focus uses focusPosition, project and notebook
	 * lists use projectPosition, action and note lists use actionPosition, and all others use
	 * defaultPosition.
	 */
	fun renumberList(list: ListKind, items: Iterable<Item>) {
		val getter: (Item) -> Int?
		val setter: (Item, Int, Int) -> Unit
		when (list) {
			ListKind.Focus -> {
				getter = { i -> i.focusPosition }
				setter = { i, position, moved -> i.setFocusPosition(position, moved) }
			}
			ListKind.Projects, ListKind.Notebooks -> {
				getter = { i -> i.projectPosition }
				setter = { i, position, moved -> i.setProjectPosition(position, moved) }
			}
			ListKind.ProjectActions, ListKind.Notes -> {
				getter = { i -> i.actionPosition }
				setter = { i, position, moved -> i.setActionPosition(position, moved) }
			}
			else -> {
				getter = { i -> i.defaultPosition }
				setter = { i, position, moved -> i.setDefaultPosition(position, moved) }
			}
		}
		this.renumber(items, getter, setter)
	}

	/**
	 * Numbering starts at the largest existing position, or 0 if none is set, and runs up by one
	 * in iteration order with a single timestamp. For example, positions [3, null, 7] give start
	 * 7, and the items become 7, 8 and 9.
	 */
	fun renumber(list: Iterable<Item>, getPosition: (Item) -> Int?, setPosition: (Item, Int, Int) -> Unit) {
		val items = list.toMutableList()
		val ts = Clock.now()
		val start = if (items.any { getPosition(it) != null }) items.filter { getPosition(it) != null }.map { getPosition(it)!! }.max() else 0
		items.forEachIndexed { index, item ->
			setPosition(item, index + start, ts)
		}
	}

	/**
	 * Starts as an invalid license, so quota checks apply until a result is assigned.
	 */
	var limits = LicenseResult(false, null)

	/**
	 * Projects and notebooks are counted in full, so their remaining values can go negative. The
	 * area loop stops once the count reaches the quota: with a quota of 2 and five areas it counts
	 * 2 and returns 0.
	 */
	private fun computeRemainingLimits(): LicenseQuota {
		if (limits.isValid) return LicenseQuota.UNLIMITED
		var projectCount = 0
		var notebookCount = 0
		var areaCount = 0
		for (item in items) {
			if (item.isProject() && item.isActive) ++projectCount
			else if (item.type == ItemType.Notebook && item.isActive) ++notebookCount
		}
		for (tag in tags) {
			if (tag.type == TagType.Area) ++areaCount
			if (areaCount >= limits.quota.areas) break
		}
		return LicenseQuota(limits.quota.projects - projectCount, limits.quota.notebooks - notebookCount, limits.quota.areas - areaCount)
	}

	/**
	 * Builds six inbox actions with one timestamp. The first five get default positions 1 to 5,
	 * and the last is completed with no position set.
	 */
	private fun createWelcomeItems() : BulkPersistRequest {
		val ts = Clock.nowTs()
		val welcome = Item.create("Welcome to Planwise", ItemList.Inbox, ItemType.Action, ts, this)
		welcome.setNote("Tap on an action to move it to a different list or edit its properties. To delete an action, swipe it to the left.", ts)
		welcome.setDefaultPosition(1, ts)

		val focused = Item.create("This is a focused action", ItemList.Inbox, ItemType.Action, ts, this)
		focused.setNote("You can mark important actions and notes as Focused to bring them to your attention. Focused items appear in the Focus list.", ts)
		focused.setFocused(true, ts)
		focused.setDefaultPosition(2, ts)

		val checklist = Item.create("This is a checklist", ItemList.Inbox, ItemType.Action, ts, this)
		checklist.setNote("An action can have a checklist. Tap this action to see how a checklist is made.\nx Step 1\n- Step 2\n- Step 3", ts)
		checklist.setDefaultPosition(3, ts)

		val sync = Item.create("Configure data sync", ItemList.Inbox, ItemType.Action, ts, this)
		sync.setNote("- Review sync options at https://help.planwise.example/docs/sync\n- Go to Settings in the top right corner to configure sync\n- Swipe down to manually initiate sync", ts)
		sync.setDefaultPosition(4, ts)

		val help = Item.create("Get help online", ItemList.Inbox, ItemType.Action, ts, this)
		help.setNote("- User manual https://help.planwise.example/docs\n- Forum https://forum.planwise.example", ts)
		help.setDefaultPosition(5, ts)

		val done = Item.create("Install Planwise for Android", ItemList.Inbox, ItemType.Action, ts, this)
		done.setNote("This is a done action. Congrats on completing this one!", ts)
		done.setCompleted(true, ts)

		val items = listOf(welcome, focused, checklist, sync, help, done)

		// Same as BulkPersistRequest.Companion.create, which Kotlin can't reach (the nested class shadows the field).
		return BulkPersistRequest(emptyList(), emptyList(), emptyList(), emptyList(), items, emptyList())
	}

	/**
	 * All area tags count, whatever their state, and imported areas that share an id with existing
	 * ones count once.
	 */
	private fun fitsAreaLimit(store: ItemStore, import: ImportModel): Boolean {
		val currentAreas = store.tags.filter { it.type == TagType.Area }.map { it.id }.toSet()
		val importAreas = import.tags.filter { it.type == TagType.Area }.map { it.id }.toSet()
		val total = currentAreas.union(importAreas)
		return total.size <= store.limits.quota.areas
	}

	/**
	 * Existing notebooks count when active, and imported ones count unless they are in the
	 * Archived or Deleted list.
	 */
	private fun fitsNotebookLimit(store: ItemStore, import: ImportModel): Boolean {
		val currentNotebooks = store.items.filter { it.type == ItemType.Notebook && it.isActive }.map { it.id }.toSet()
		val importNotebooks = import.items.filter { it.type == ItemType.Notebook && it.list != ItemList.Archived && it.list != ItemList.Deleted }.map { it.id }.toSet()
		val total = currentNotebooks.union(importNotebooks)
		return total.size <= store.limits.quota.notebooks
	}

	/**
	 * Existing projects are selected with isProject(), while imported ones are selected by type
	 * Project and must not be archived or deleted.
	 */
	private fun fitsProjectLimit(store: ItemStore, import: ImportModel): Boolean {
		val currentProjects = store.items.filter { it.isProject() && it.isActive }.map { it.id }.toSet()
		val importProjects = import.items.filter { it.type == ItemType.Project && it.list != ItemList.Archived && it.list != ItemList.Deleted }.map { it.id }.toSet()
		val total = currentProjects.union(importProjects)
		return total.size <= store.limits.quota.projects
	}

	/**
	 * Kotlin runs property initializers in declaration order, so this is built with this store
	 * after every property above it has been set.
	 */
	private val syncHelper = SyncHelper(this, repository)
}
