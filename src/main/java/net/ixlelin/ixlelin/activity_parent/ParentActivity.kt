/*
 * Shows the children of one parent item (a project's actions, or otherwise its notes) as a
 * grouped, filterable, drag-reorderable list, and tells the launching screen whether anything
 * changed. onCreate reads the ListView extra and waits for the app initialization callback to hand
 * over the store, repository and sync controller; only then does setupViews build the list on the
 * UI thread. rebuildList reloads the children from the store and passes them through the filter
 * section, and updateList groups them, applies remembered collapse states and feeds the rows to
 * one adapter that is reused across refreshes. Edits are saved through the repository and followed
 * by a sync request, and the autosync loop runs from resume until pause or destroy.
 */
package net.ixlelin.ixlelin.activity_parent

import app.ui.list.TaskListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reminders.ApplicationInitializedEventArgs
import app.reminders.BaseActivity
import app.reminders.GroupState
import app.reminders.NotificationRequestManager
import app.reminders.Toasts
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.R.id as ViewIds
import app.database.Repository
import filter.ItemCollector
import filter.FilterSection
import filter.TaskFilter
import app.groups.Item
import app.groups.ItemGroup
import app.groups.ItemType
import app.groups.ListKind
import app.groups.ListRow
import app.groups.ListView
import app.groups.Timestamp
import app.groups.TitledItem
import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.AutosyncLoop
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.MySwipeRefreshLayout
import net.ixlelin.ixlelin.activity_editor.EditorActivity
import net.ixlelin.ixlelin.activity_main.ReminderNotifications
import app.sync.SyncController
import app.util.ViewUtils
import java.util.Calendar
import java.util.HashMap

class ParentActivity : BaseActivity() {

    /**
     * Set in setupViews from the store, so it cannot be read before the initialization callback
     * has run.
     */
    lateinit var parentItem: Item
    lateinit var recyclerView: RecyclerView

    private var adapter: TaskListAdapter? = null
    /**
     * Collapse state per group: replaced by restoreGroupState, applied in updateList and written
     * out in onSaveInstanceState.
     */
    private var groupState = GroupState()

    private lateinit var app: ItemStore
    private lateinit var appView: ListView
    private lateinit var swipeRefreshLayout: MySwipeRefreshLayout

    /**
     * Set by merged syncs, item edits and every return from the editor; onBackPressed reads it to
     * pick the result code.
     */
    private var hasChanges = false
    private var showClosed = false

    /**
     * Null until onCreateOptionsMenu runs, so updateFilterIcon does nothing before then.
     */
    private var menu: Menu? = null
    /**
     * Unfiltered children from the last rebuildList; onFilterChanged re-filters this list without
     * reloading from the store.
     */
    private var allItems: List<Item> = emptyList()
    /**
     * Non-empty groups last shown; onReorderItems looks up the moved item's group here.
     */
    private var groups: List<ItemGroup> = listOf()

    private lateinit var filterSection: FilterSection
    private lateinit var filterSectionView: View
    private lateinit var placeholderView: View
    private lateinit var placeholderText: TextView
    private lateinit var syncController: SyncController
    /**
     * The adapter receives this same instance once; updateList clears and refills it in place, so
     * notifyDataSetChanged is enough for later refreshes.
     */
    private val rowItems = mutableListOf<ListRow>()

    private val autosyncLoop = AutosyncLoop(TAG)

    lateinit var notificationRequestManager: NotificationRequestManager
    private lateinit var repository: Repository

    private fun refreshListAndTitle() {
        rebuildList()

        // Re-read after the rebuild so the bar follows the parent's current title.
        supportActionBar?.title = parentItem.title
    }

    companion object {
        private const val TAG = "ParentActivity"
        private const val APP_VIEW = "APP_VIEW"
        private const val ITEM_ID = "ITEM_ID"
        private const val GROUP_STATE = "GROUP_STATE"
        private const val FILTER_STATE = "FILTER_STATE"

        private const val EDIT_APP_REQUEST_CODE = 1
        private const val EDIT_ITEM_REQUEST_CODE = 2
        /**
         * Only MODIFIED_RESULT_CODE makes isResultOk true; UNMODIFIED_RESULT_CODE and any other
         * code give false.
         */
        private const val MODIFIED_RESULT_CODE = 3
        private const val UNMODIFIED_RESULT_CODE = 4

        /**
         * onCreate takes the parent id from the list of this view, so the view must name the
         * parent item.
         */
        fun createIntent(context: Context, view: ListView): Intent {
            val intent = Intent(context, ParentActivity::class.java)
            intent.putExtra(APP_VIEW, view)

            return intent
        }

        fun isResultOk(resultCode: Int): Boolean
                = resultCode == MODIFIED_RESULT_CODE
    }

    private fun rebuildList() {
        val view =
                if (parentItem.type == ItemType.Project)
                    ListView.COMPANION.ofProjectActions(parentItem.id)
                else
                    ListView.COMPANION.ofNotes(parentItem.id)

        allItems = app.getItemsForView(view)
        // Tags are collected from every child, not only the filtered ones, so tag choices remain
        // while a filter hides items.
        val tags = ItemCollector.collectItems(allItems, app.currentArea, true)
        filterSection.renderTags(tags as Iterable<TitledItem>)
        updateList(filterSection.getFilter().filter(allItems))
    }

    private fun updatePlaceholderText() {
        // A default filter means the list is truly empty; otherwise the filter is what hides the
        // items.
        if (filterSection.getFilter().isDefault())
            placeholderText.text =
                    "This list is empty."
        else
            placeholderText.text =
                    "There are no items in this list that match your current set of filters."
    }

    private fun runAutoSync() {
        // setupViews and onResume both call this, so a loop already running is restarted instead
        // of a second one started.
        if (autosyncLoop.isRunning()) {
            Log.d(TAG, "re-starting autosync loop")
            autosyncLoop.restart()
        } else {
            Log.d(TAG, "starting a new loop")

            autosyncLoop.start(this) {
                // Loop results go to handleSyncResult and its errors to ignoreSyncError.
                this.runSync(this::handleSyncResult, this::ignoreSyncError)
            }
        }
    }

    private fun runSync(onModified: (Boolean) -> Unit, onError: (String) -> Unit) {
        // Sync settings are read on each run, so changed preferences apply to the next sync.
        val preferences = AppPreferences.Companion
        syncController.syncAll(
                app, repository, preferences.getSyncSettings(this),
                onModified,
                onError,
                this
            )
    }

    // Errors from the background sync loop are ignored.
    private fun ignoreSyncError(error: String) {
    }

    private fun handleSyncResult(wasDataMerged: Boolean) {
        // Only a sync that merged data marks changes, reschedules notifications and redraws.
        if (wasDataMerged) {
            hasChanges = true

            runOnUiThread {
                scheduleNotifications()
                updateUi()
            }
        }
    }

    /** Flips showClosed; setupViews passes the starting value, as the store's children may keep another screen's. */
    private fun toggleShowClosed(show: Boolean = !showClosed) {
        showClosed = show
        val now = Timestamp.COMPANION.now()

        // Every child, not only the shown rows: a hidden one has no row to be shown again through.
        for (child in app.items.filter { it.parentId == parentItem.id })
            child.updateClosedVisibility(showClosed, now)

        updateUi()
    }

    private fun toggleFilterSection() {
        ViewUtils.toggle(filterSectionView)
    }

    private fun scheduleNotifications() {
        val now = Calendar.getInstance()
        ReminderNotifications.notifyUpcomingItems(this, notificationRequestManager, app, now)
    }

    fun onItemClicked(itemId: String) {
        openItemEditor(itemId)
    }

    fun onReorderItems(item: Item, from: Int, to: Int) {
        Log.d("EVERDOD", "$from > $to")

        // The item must be in one of the shown groups; otherwise first throws
        // NoSuchElementException.
        val group = groups.first { it.items.contains(item) }
        val start = group.items.indexOf(item)
        // from and to are positions among all rows while start is the index inside the group, so
        // offset is the group's starting row. Example: start 1 and from 5 give offset 4, and to 7
        // puts the item at index 3 of the group.
        val offset = from - start
        val list = group.items.toMutableList()

        list.remove(item)
        list.add(to - offset, item)

        // Positions are renumbered before the reordered group is saved, and the rebuild then shows
        // the new order.
        app.renumberList(ListKind.ProjectActions, list)

        repository.saveItems(list) {}
        autosyncLoop.requestSync()

        rebuildList()
    }

    fun openAppEditor() {
        // The floating button opens the editor on this view's list; onActivityResult handles every
        // request code alike.
        val intent = EditorActivity.createEditorIntent(this, this.appView)

        this.startActivityForResult(intent, EDIT_APP_REQUEST_CODE)
    }

    fun openItemEditor(itemId: String) {
        val intent = Intent(this, EditorActivity::class.java)

        intent.putExtra(ITEM_ID, itemId)
        startActivityForResult(intent, EDIT_ITEM_REQUEST_CODE)
    }

    fun updateUi() {
        // Callable from any thread, since the refresh is posted to the UI thread.
        runOnUiThread {
            refreshListAndTitle()
       }
    }

    fun updateList(newItems: Iterable<Item>) {
        if (newItems.any())
            ViewUtils.hide(placeholderView)
        else {
            ViewUtils.show(placeholderView)
            updatePlaceholderText()
        }

        // Each shown item gets the store attached before grouping.
        for (i in newItems)
            i.attachStore(app)

        val view =
                if (parentItem.type == ItemType.Project)
                    ListView.COMPANION.ofProjectActions(parentItem.id)
                else
                    ListView.COMPANION.ofNotes(parentItem.id)

        val listGroups = app
                .filterItems(newItems, view, false)
                .filter { it.items.isNotEmpty() }

        groups = listGroups.toMutableList()

        // States are applied before the rows are collected, since each group's displayItems is
        // read right after.
        groupState.applyStates(groups)
        rowItems.clear()

        for (group in groups)
            rowItems.addAll(group.displayItems)

        if (adapter == null) {
            // Built only on the first call; the drag callback passed here leads to onReorderItems.
            adapter = TaskListAdapter(
                rowItems,
                this::onItemChanged,
                this::onItemClicked,
                this::onGroupToggle,
                { },
                true,
                this::onReorderItems,
                app,
                ixlelinApp.config
            )

            // Stable ids are set before the adapter is attached to the view.
            adapter!!.setHasStableIds(true)
            recyclerView.swapAdapter(adapter, true)

            adapter!!.itemTouchHelper.attachToRecyclerView(recyclerView)

        }
        else
            adapter!!.notifyDataSetChanged()
    }

    fun onGroupToggle(group: ItemGroup) {
        // Stores the opposite of the current state, then rebuilds from the store so the rows
        // follow it.
        groupState.setState(group, !group.isCollapsed)

        rebuildList()
    }

    fun onItemChanged(changed: Iterable<Item>, isDeepChange: Boolean) {
        hasChanges = true

        // Only deep changes redraw the list here; the save and sync request happen in either case.
        if (isDeepChange)
            updateUi()

        autosyncLoop.requestSync()
        repository.saveItems(changed) {}
    }

    fun onFilterChanged(value: TaskFilter) {
        updateList(value.filter(allItems))
        updateFilterIcon()
    }

    fun updateFilterIcon() {
        if (menu == null) return

        if (filterSection.getFilter().isDefault())
            menu!!.findItem(ViewIds.menuFilter).setIcon(R.drawable.filter_inactive)
        else
            menu!!.findItem(ViewIds.menuFilter).setIcon(R.drawable.filter_active)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        super.onActivityResult(requestCode, result, data)
        // Any return from the editor, whatever its result code, counts as a change and refreshes
        // notifications and the list.
        hasChanges = true

        scheduleNotifications()
        updateUi()
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        if (hasChanges)
            setResult(MODIFIED_RESULT_CODE)
        else
            setResult(UNMODIFIED_RESULT_CODE)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the saved group states are in place before setupViews
        // applies them.
        restoreGroupState(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Throws if the intent lacks the APP_VIEW extra; createIntent supplies it.
        this.appView = intent.getSerializableExtra(APP_VIEW) as ListView
        val parentId = appView.list.id

        setContentView(R.layout.activity_parent)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))

        // Views that need the store wait for this callback; the toolbar and swipe layout below are
        // set up at once.
        ixlelinApp.initialize { initArgs ->
            initArgs as ApplicationInitializedEventArgs
            syncController = initArgs.syncController
            app = initArgs.appDataSource
            repository = initArgs.repository
            notificationRequestManager = NotificationRequestManager(initArgs.database)

            runOnUiThread {
                setupViews(parentId, savedInstanceState)
            }
        }

        swipeRefreshLayout = findViewById(ViewIds.swipeRefresh)!!
        swipeRefreshLayout.applyColorScheme()
        swipeRefreshLayout.setOnRefreshListener { this.onRefresh() }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun onRefresh() {
        swipeRefreshLayout.setRefreshing(true)
        // Manual pull-to-refresh: the spinner stops on both outcomes, and success refreshes the
        // list whatever Boolean it receives.
        runSync(
                onModified = {
                    runOnUiThread {
                        swipeRefreshLayout.setRefreshing(false)
                        Toasts.companion.postMessage(this, getString(R.string.sync_success))
                        updateUi()
                    }
                },
                onError = { error ->
                    runOnUiThread {
                        swipeRefreshLayout.setRefreshing(false)
                        Toasts.companion.postMessage(this, error)
                    }
                }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.parent_menu, menu)
        // Kept so updateFilterIcon can change the filter icon later.
        this.menu = menu

        updateFilterIcon()
        return true
    }

    override fun onDestroy() {
        autosyncLoop.stop()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == ViewIds.menuFilter) {
            toggleFilterSection()

            return true
        } else if (id == ViewIds.menuShowClosed) {
            toggleShowClosed()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Stopped on pause and again in onDestroy; onResume starts it and asks for an immediate
        // sync.
        autosyncLoop.stop()
        super.onPause()
    }

    override fun onResume() {
        runAutoSync()
        autosyncLoop.requestSync()

        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Pending adapter saves are flushed before state is written.
        adapter?.let { TaskListAdapter.runQueuedSave(it) }

        // Collapse states go back through restoreGroupState, the filter through setupViews.
        outState.putSerializable(GROUP_STATE, groupState.states)

        outState.putSerializable(FILTER_STATE, filterSection.getFilter())

        super.onSaveInstanceState(outState)
    }

    fun restoreGroupState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return

        // A bundle without GROUP_STATE keeps each group's default state.
        val groupStateItem = savedInstanceState.getSerializable(GROUP_STATE) as HashMap<String, Boolean>?

        if (groupStateItem != null)
            groupState = GroupState(groupStateItem)
    }

    private fun setupViews(parentId: String, savedInstanceState: Bundle?) {
        // The parent must exist in the store; a missing item throws here.
        parentItem = app.getItem(parentId)!!

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = parentItem.title

        placeholderView = findViewById(ViewIds.placeholder)!!
        placeholderText = findViewById(ViewIds.placeholderText)!!

        recyclerView = findViewById(ViewIds.recyclerView)!!
        recyclerView.setLayoutManager(LinearLayoutManager(this))

        val initialFilter =
                if (savedInstanceState == null)
                    TaskFilter.Companion.createDefault()
                else
                    savedInstanceState.getSerializable(FILTER_STATE) as TaskFilter

        filterSection = FilterSection(this, initialFilter, this::onFilterChanged)
        filterSectionView = findViewById(ViewIds.filterSection)!!

        updateFilterIcon()
        // Applies the current flag (false on a new screen) to every child before the first list is
        // drawn.
        toggleShowClosed(showClosed)

        findViewById<View>(ViewIds.fab)!!.setOnClickListener {
            openAppEditor()
        }

        // Starts the loop once the store is ready; onResume also calls runAutoSync.
        runAutoSync()
    }

}
