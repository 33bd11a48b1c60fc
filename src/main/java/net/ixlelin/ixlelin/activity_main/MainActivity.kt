/*
 * Shows one list of items, filtered, grouped and collapsible, and routes each user action on it to
 * the store, the repository and sync. onCreate creates or restores a MainViewState, inflates the
 * views and calls ixlelinApp.initialize; its callback fills the store, repository and sync fields
 * on a background thread and posts setupViews to the UI thread, which builds the drawer and both
 * sections and sets initialized. After that, edits, reorders, filter and area changes, syncs and
 * imports all end in rebuildList, which reads the current view's items, filters them, groups them
 * and refreshes the adapter, drawer and title. Sync runs on pull to refresh and from the autosync
 * loop, which is stopped in onPause and onDestroy and restarted in onResume.
 */
package net.ixlelin.ixlelin.activity_main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DrawerScreenBinding
import app.backup.ImportExport
import app.database.Repository
import app.groups.Item
import app.groups.ItemGroup
import app.groups.ListKind
import app.groups.ListRow
import app.groups.ListView
import app.groups.TitledItem
import app.reminders.AppLogger
import app.reminders.ApplicationInitializedEventArgs
import app.reminders.BaseActivity
import app.reminders.GroupState
import app.reminders.NotificationRequestManager
import app.reminders.Toasts
import app.sync.SyncController
import app.ui.list.MainActivityClickListener
import app.ui.list.MainActivityRefreshListener
import app.ui.list.MainActivityRunnable
import app.ui.list.NavigationDrawerController
import app.ui.list.TaskListAdapter
import filter.FilterSection
import filter.ItemCollector
import filter.SearchFilter
import filter.SearchSection
import filter.TaskFilter
import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.AutosyncLoop
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.MySwipeRefreshLayout
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_editor.EditorActivity
import net.ixlelin.ixlelin.activity_parent.ParentActivity
import net.ixlelin.ixlelin.activity_tag_picker.TagPickerActivity
import java.util.Calendar

/**
 * The launcher screen: one list (Inbox, Next, ... or a tag's items) in groups, with the navigation
 * drawer, the filter and search sections and the add button. ParentActivity is the same screen for
 * the children of one project or notebook.
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: DrawerScreenBinding
    private lateinit var drawer: NavigationDrawerController
    private lateinit var filterSection: FilterSection
    private lateinit var searchSection: SearchSection
    private lateinit var swipeRefreshLayout: MySwipeRefreshLayout

    /**
     * Created by the first rebuildList with rowItems; later rebuilds only notify it, which is why
     * rowItems is cleared and refilled rather than replaced.
     */
    private var adapter: TaskListAdapter? = null
    /**
     * Collapse flags by group, taken from the saved state in onCreate and applied to each freshly
     * built group list.
     */
    private var groupState = GroupState()
    private lateinit var currentView: ListView
    private var taskFilter: TaskFilter = TaskFilter.Companion.createDefault()
    private var searchFilter: SearchFilter = SearchFilter.Companion.createDefault()
    /**
     * The groups of the last rebuildList; onReorderItems looks up the dragged item's group here,
     * so it must match the rows the adapter shows.
     */
    private var groups: List<ItemGroup> = listOf()
    /**
     * All groups' display rows flattened in order; adapter positions, including the from and to of
     * onReorderItems, index this list.
     */
    private val rowItems = mutableListOf<ListRow>()
    private var menu: Menu? = null

    /**
     * These lateinit fields are assigned in the initialize callback on a background thread;
     * reading one before that throws UninitializedPropertyAccessException, which is why
     * refreshCurrentView, onRefresh, onActivityResult and onResume check initialized.
     */
    private lateinit var app: ItemStore
    private lateinit var repository: Repository
    private lateinit var syncController: SyncController
    lateinit var notificationRequestManager: NotificationRequestManager
    /** Set on the UI thread once the store is loaded and the views are set up. */
    private var initialized = false
    /** The state restored in onCreate; its area moves to ItemStore.currentArea in setupViews. */
    private var pendingState: MainViewState? = null

    /**
     * One loop for this activity: runAutoSync starts or restarts it, onPause and onDestroy stop
     * it, and item edits and reorders call requestSync on it.
     */
    private val autosyncLoop = AutosyncLoop(TAG)
    /** AppPreferences' companion: the declared type makes Kotlin read the static field, not the nested class. */
    private val preferences: AppPreferences.Companion = AppPreferences.Companion

    companion object {
        private const val TAG = "MainActivity"

        /**
         * Request codes that onActivityResult branches on; each must be distinct.
         */
        private const val EDIT_ITEM_REQUEST_CODE = 1
        private const val PARENT_REQUEST_CODE = 2
        private const val TAG_PICKER_REQUEST_CODE = 3
        private const val SETTINGS_REQUEST_CODE = 4
        private const val PICK_FILE_REQUEST_CODE = 5

        /** The add button (MainActivityClickListener). */
        @JvmStatic
        fun onAddClickedStatic(activity: MainActivity, view: View) {
            activity.openNewItemEditor()
        }

        /** Pull to refresh (MainActivityRefreshListener). */
        @JvmStatic
        fun onSwipeRefreshCallback(activity: MainActivity) {
            activity.onRefresh()
        }

        /** Posted to the UI thread (MainActivityRunnable). */
        @JvmStatic
        fun refreshCurrentViewCallback(activity: MainActivity) {
            activity.refreshCurrentView()
        }
    }

    /** The UI-thread half of startup (SetupViewsRunnable). */
    object InitAppHandler {
        @JvmStatic
        fun initStatic(activity: MainActivity, state: MainViewState, reminderItemId: String?) {
            activity.setupViews(state, reminderItemId)
        }
    }

    /** A manual sync finished (SyncSuccessRunnable). */
    object SyncSuccessHandler {
        @JvmStatic
        fun finishRefreshStatic(activity: MainActivity, wasDataMerged: Boolean) {
            // The spinner is cleared first; reminders are rescheduled only when data was merged,
            // but the list is rebuilt in both cases.
            activity.swipeRefreshLayout.setRefreshing(false)
            Toasts.companion.postMessage(activity, "Sync complete")
            if (wasDataMerged) activity.scheduleNotifications()
            activity.refreshCurrentView()
        }
    }

    /** A manual sync failed (SyncFailureRunnable). */
    object SyncFailureHandler {
        @JvmStatic
        fun onRefreshErrorStatic(activity: MainActivity, error: String) {
            activity.swipeRefreshLayout.setRefreshing(false)
            Toasts.companion.postMessage(activity, error)
        }
    }

    /** A background sync finished (SyncDoneRunnable). */
    object SyncDoneHandler {
        @JvmStatic
        fun drawerRefreshStatic(wasDataMerged: Boolean, activity: MainActivity) {
            // Unlike the manual path there is no toast or spinner, and nothing changes unless data
            // was merged.
            if (wasDataMerged) {
                activity.scheduleNotifications()
                activity.refreshCurrentView()
            }
        }
    }

    /** One tick of the autosync loop (AutosyncTickRunnable). */
    object ScheduledRefreshAction {
        @JvmStatic
        fun refreshIfScheduled(activity: MainActivity) {
            // The result is posted back to the UI thread before it reaches SyncDoneHandler, which
            // rebuilds views.
            activity.runSync(
                onModified = { merged -> activity.runOnUiThread(SyncDoneRunnable(merged, activity)) },
                // Errors from the background loop are ignored.
                onError = { }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.INSTANCE.init(this, preferences.isDiagnosticsMode(this))

        val config = ixlelinApp.config
        // A fresh launch builds the default state from the config; a recreated activity reads the
        // view, group flags, filter and area that onSaveInstanceState wrote.
        val state =
                if (savedInstanceState == null)
                    MainViewState.FACTORY.create(config)
                else
                    MainViewState.FACTORY.restore(config, savedInstanceState)
        currentView = state.view
        groupState = GroupState(state.groupStates)
        taskFilter = state.filter
        // Kept so that onSaveInstanceState still has an area to write if the activity is saved
        // before the store is loaded.
        pendingState = state

        binding = DrawerScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        // The toggle ties the toolbar's navigation button to the drawer; syncState sets its icon
        // to the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.main_drawer_open, R.string.main_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        swipeRefreshLayout = binding.contentBinding.swipeRefresh
        swipeRefreshLayout.applyColorScheme()
        swipeRefreshLayout.setOnRefreshListener(MainActivityRefreshListener(this))
        binding.fabButton.setOnClickListener(MainActivityClickListener(this))
        // Channels are created here, before setupViews schedules any reminder or the quick-add
        // notification.
        ReminderNotifications.createChannels(this)

        // A tapped reminder notification carries the item to open.
        val reminderItemId = intent.getStringExtra(ReminderNotifications.extraKey)

        // app, repository, syncController and notificationRequestManager are set only inside this
        // callback (a background thread), the views' sections only in setupViews after it.
        ixlelinApp.initialize { initArgs ->
            val args = initArgs as ApplicationInitializedEventArgs
            app = args.appDataSource
            repository = args.repository
            syncController = args.syncController
            // Built from the database handed over by initialize; scheduleNotifications uses it.
            notificationRequestManager = NotificationRequestManager(args.database)

            // state and reminderItemId travel with the runnable so setupViews runs with the values
            // read here.
            runOnUiThread(SetupViewsRunnable(this, state, reminderItemId))
        }
    }

    private fun setupViews(state: MainViewState, reminderItemId: String?) {
        // The callback can arrive after the activity is destroyed; then nothing is set up and
        // initialized stays false.
        if (isDestroyed) return
        // The area is set before the drawer is built, so selectOption below marks the restored
        // one.
        app.currentArea = state.area

        val recyclerView = binding.contentBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)

        drawer = NavigationDrawerController(this)
        drawer.setupNavigationListener()
        drawer.setupSpinner(this::onAreaSelected)
        drawer.setAreas(app.sortedAreas)
        drawer.selectOption(app.currentArea, drawer.getAreas())

        filterSection = FilterSection(this, taskFilter, this::onFilterChanged)
        searchSection = SearchSection(this, searchFilter, this::onSearchChanged)

        // Set before the first rebuild and only after the drawer and both sections exist, since
        // rebuildList uses all of them.
        initialized = true
        // true: at startup the drawer has not selected any list itself.
        setCurrentView(currentView, true)
        updateFilterIcon()
        scheduleNotifications()
        if (preferences.isQuickAddEnabled(this))
            ReminderNotifications.showQuickAddNotification(this)
        else
            ReminderNotifications.dismissQuickAddNotification(this)
        // Autosync starts only here on first launch; onResume restarts it later only once
        // initialized is true.
        runAutoSync()

        // An id whose item is not in the store is ignored.
        if (reminderItemId != null && app.getItem(reminderItemId) != null)
            onItemClicked(reminderItemId)
    }

    /** Shows a list; the drawer passes false, having checked its own item already. */
    fun setCurrentView(view: ListView, selectInDrawer: Boolean) {
        currentView = view
        if (selectInDrawer) drawer.selectView(view)
        rebuildList()
        binding.contentBinding.recyclerView.scrollToPosition(0)
    }

    fun openTagPicker() {
        // The chosen tag comes back under SELECTED_TAGS and is handled in onActivityResult.
        val intent = TagPickerActivity.createIntent(this, null, emptyList(), TagPickerActivity.Mode.Navigation)
        startActivityForResult(intent, TAG_PICKER_REQUEST_CODE)
    }

    fun openSettings() {
        // By name until SettingsActivity (a later screen) is in the build; then SettingsActivity::class.java.
        val intent = Intent().setClassName(this, "net.ixlelin.ixlelin.activity_settings.SettingsActivity")
        startActivityForResult(intent, SETTINGS_REQUEST_CODE)
    }

    /** Lets the user choose a backup file to import. */
    fun pickFile() {
        val intent = Intent()
        intent.setType("*/*")
                .setAction(Intent.ACTION_GET_CONTENT)
        startActivityForResult(Intent.createChooser(intent, "Select file to import"), PICK_FILE_REQUEST_CODE)
    }

    fun refreshCurrentView() {
        // Calls that arrive before setupViews are dropped; setupViews builds the list itself.
        if (initialized) rebuildList()
    }

    private fun rebuildList() {
        // Task filter first, then search; allItems stays unfiltered for the tag choices below.
        val allItems = app.getItemsForView(currentView)
        val items = searchFilter.filter(taskFilter.filter(allItems))

        val placeholder = binding.contentBinding.placeholder
        // The text tells a list that is truly empty apart from one emptied by a non-default filter
        // or a search.
        if (items.isEmpty()) {
            binding.contentBinding.placeholderText.text =
                    if (taskFilter.isDefault() && searchFilter.isEmpty())
                        "This list is empty."
                    else
                        "There are no items in this list that match your current filter or search."
            placeholder.visibility = View.VISIBLE
        } else
            placeholder.visibility = View.GONE

        // Groups are built from the filtered items only, so the rows match the emptiness check
        // above.
        groups = app.filterItems(items, currentView, false).toList()
        // Saved collapse flags are applied before rows are collected, so collapsed groups
        // contribute only their group row.
        groupState.applyStates(groups)
        // Refilled in place because the adapter was created with this same list object.
        rowItems.clear()
        for (group in groups)
            rowItems.addAll(group.displayItems)

        // First rebuild only: stable ids are set before the adapter is attached, as RecyclerView
        // requires, and the touch helper is attached once.
        if (adapter == null) {
            adapter = TaskListAdapter(rowItems, this::onItemChanged, this::onItemClicked,
                    this::onToggleCollapseGroup, this::onOpenParentView, false,
                    this::onReorderItems, app, ixlelinApp.config)
            adapter!!.setHasStableIds(true)
            binding.contentBinding.recyclerView.swapAdapter(adapter, true)
            adapter!!.itemTouchHelper.attachToRecyclerView(binding.contentBinding.recyclerView)
        } else
            adapter!!.notifyDataSetChanged()

        // Counts and areas are refreshed on every rebuild, since edits, syncs, imports and area
        // changes all end here.
        drawer.updateTitles(app.counts)
        drawer.setAreas(app.sortedAreas)
        // Tags are offered from every item of the list, so choosing one keeps the others.
        filterSection.renderTags(ItemCollector.collectItems(allItems, app.currentArea, false) as Iterable<TitledItem>)
        supportActionBar?.title = title()
    }

    private fun title(): String {
        val list = currentView.list
        // Only a tag list with an id looks up a title; a tag missing from the store gives null,
        // which describe receives as it is.
        val tagTitle = if (list.type == ListKind.Tag && list.id != null) app.getTag(list.id!!)?.title else null
        return currentView.describe(tagTitle)
    }

    fun onItemChanged(changed: Iterable<Item>, isDeepChange: Boolean) {
        // Without isDeepChange the list is not rebuilt here; the items are saved and a sync
        // requested either way.
        if (isDeepChange)
            runOnUiThread(MainActivityRunnable(this))

        autosyncLoop.requestSync()
        repository.saveItems(changed, null)
    }

    fun onItemClicked(itemId: String) {
        val intent = Intent(this, EditorActivity::class.java)
        intent.putExtra("ITEM_ID", itemId)
        // EDIT_ITEM_REQUEST_CODE makes onActivityResult reschedule reminders and refresh unless
        // the editor's result asks to skip.
        startActivityForResult(intent, EDIT_ITEM_REQUEST_CODE)
    }

    private fun openNewItemEditor() {
        startActivityForResult(EditorActivity.createEditorIntent(this, currentView), EDIT_ITEM_REQUEST_CODE)
    }

    fun onToggleCollapseGroup(group: ItemGroup) {
        // The group's current flag is inverted and stored; the rebuild then applies it, so the
        // group's rows are hidden or shown.
        groupState.setState(group, !group.isCollapsed)
        rebuildList()
    }

    fun onOpenParentView(view: ListView) {
        startActivityForResult(ParentActivity.createIntent(this, view), PARENT_REQUEST_CODE)
    }

    /**
     * from and to are adapter positions across all rows; the item's group is reordered and the new
     * order stored under the current list's kind.
     */
    fun onReorderItems(item: Item, from: Int, to: Int) {
        // first throws NoSuchElementException if the item is in no group of the last rebuild.
        val group = groups.first { it.items.contains(item) }
        // offset is the row of the group's first item: an item at index 2 shown at row 6 gives
        // offset 4, and dropping it on row 5 inserts it at index 1. to must fall within the same
        // group's rows, or add throws IndexOutOfBoundsException.
        val offset = from - group.items.indexOf(item)
        val list = group.items.toMutableList()

        list.remove(item)
        list.add(to - offset, item)

        // The whole reordered group is renumbered and saved, not just the moved item; then a sync
        // is requested and the list rebuilt.
        app.renumberList(currentView.list.type, list)
        repository.saveItems(list, null)
        autosyncLoop.requestSync()

        rebuildList()
    }

    fun onFilterChanged(value: TaskFilter) {
        taskFilter = value
        rebuildList()
        updateFilterIcon()
    }

    fun onSearchChanged(value: SearchFilter) {
        searchFilter = value
        searchSection.hideKeyboard()
        rebuildList()
    }

    private fun onAreaSelected(position: Int, isFirst: Boolean) {
        val area = drawer.getAreas()[position]
        // Choosing the area that is already current returns without a rebuild.
        if (area == app.currentArea) return

        app.currentArea = area
        rebuildList()
    }

    private fun updateFilterIcon() {
        // The menu exists only after onCreateOptionsMenu, which may run before or after
        // setupViews, so both call this.
        val item = menu?.findItem(R.id.menuFilter) ?: return
        item.setIcon(if (taskFilter.isDefault()) R.drawable.filter_inactive else R.drawable.filter_active)
    }

    fun scheduleNotifications() {
        // Uses the current time as the reference point; it runs at startup, after edits and
        // imports, and after syncs that merged data.
        ReminderNotifications.notifyUpcomingItems(this, notificationRequestManager, app, Calendar.getInstance())
    }

    private fun runSync(onModified: (Boolean) -> Unit, onError: (String) -> Unit) {
        // Sync settings are read on every run, so a change made in Settings applies to the next
        // sync.
        syncController.syncAll(app, repository, preferences.getSyncSettings(this),
                onModified, onError, this)
    }

    private fun runAutoSync() {
        // A running loop is restarted rather than started a second time.
        if (autosyncLoop.isRunning()) {
            autosyncLoop.restart()
        } else {
            autosyncLoop.start(this) {
                // Each tick is moved to the UI thread before it syncs.
                runOnUiThread(AutosyncTickRunnable(this))
            }
        }
    }

    fun onRefresh() {
        // Before startup finishes there is no store or sync controller, so the pull gesture's
        // spinner is just cleared.
        if (!initialized) {
            swipeRefreshLayout.setRefreshing(false)
            return
        }
        swipeRefreshLayout.setRefreshing(true)
        runSync(
                onModified = { merged -> runOnUiThread(SyncSuccessRunnable(this, merged)) },
                onError = { error -> runOnUiThread(SyncFailureRunnable(this, error)) }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        // Stored so that updateFilterIcon can find the filter item later.
        this.menu = menu

        updateFilterIcon()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuFilter) {
            // The section's visibility is flipped in place; !! requires the view to be in the
            // layout.
            val section = findViewById<View>(R.id.filterSection)!!
            section.visibility = if (section.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            return true
        } else if (item.itemId == R.id.menuSearch) {
            val section = findViewById<View>(R.id.searchSection)!!
            if (section.visibility == View.VISIBLE) {
                section.visibility = View.GONE
                // Closing search also resets it, so the list shows unsearched items again once
                // onSearchChanged is called.
                searchSection.hideKeyboard()
                searchSection.resetSearch()
            } else {
                section.visibility = View.VISIBLE
                // Focus is requested only once searchSection exists; before setupViews the section
                // just becomes visible.
                if (initialized) searchSection.focusSearch()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive before setupViews are dropped, because the store and views are not
        // ready.
        if (!initialized) return

        when (requestCode) {
            EDIT_ITEM_REQUEST_CODE ->
                if (!EditorActivity.isSkipRefresh(data)) {
                    scheduleNotifications()
                    refreshCurrentView()
                }
            PARENT_REQUEST_CODE ->
                if (ParentActivity.isResultOk(resultCode)) {
                    scheduleNotifications()
                    refreshCurrentView()
                }
            TAG_PICKER_REQUEST_CODE -> {
                // Only the first selected tag is used; no selection or a cancelled picker keeps
                // the current list.
                val tagId = data?.getStringArrayExtra("SELECTED_TAGS")?.firstOrNull()
                if (tagId != null)
                    setCurrentView(ListView.COMPANION.ofTag(tagId), true)
            }
            SETTINGS_REQUEST_CODE -> {
                if (preferences.isQuickAddEnabled(this))
                    ReminderNotifications.showQuickAddNotification(this)
                else
                    ReminderNotifications.dismissQuickAddNotification(this)
                refreshCurrentView()
                // Settings report RESULT_OK after pairing with a sync service.
                if (resultCode == Activity.RESULT_OK) onRefresh()
            }
            PICK_FILE_REQUEST_CODE -> {
                val uri = data?.data
                // Cancelling the chooser or getting no uri imports nothing.
                if (resultCode == Activity.RESULT_OK && uri != null) importFile(uri)
            }
        }
    }

    private fun importFile(uri: android.net.Uri) {
        val parsingResult = ImportExport.readBackup(this, uri)
        val model = parsingResult.model()
        // Three outcomes: an invalid or unreadable backup shows the parser's error, a model over
        // the limits is refused, and only otherwise is the store changed; the list is rebuilt when
        // importDatabase's callback runs.
        if (!parsingResult.isValid || model == null) {
            Toasts.companion.postMessage(this, parsingResult.errorMessage().toString())
        } else if (!app.canImport(model)) {
            Toasts.companion.postMessage(this, "This import would exceed the limit for projects, notebooks or areas.")
        } else {
            ImportExport.importDatabase(app, repository, model) { summary ->
                Toasts.companion.postMessage(this, summary.describe().toString())
                runOnUiThread(MainActivityRunnable(this))
            }
        }
    }

    override fun onPause() {
        // Autosync stops whenever the screen leaves the foreground; onResume starts it again.
        autosyncLoop.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Before setupViews the store is not ready; setupViews starts autosync itself then.
        if (initialized) runAutoSync()
    }

    override fun onDestroy() {
        autosyncLoop.stop()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Before initialization the area comes from the restored state, since app cannot be read
        // yet; afterwards it comes from the store.
        val area = if (initialized) app.currentArea else pendingState!!.area
        // Writes the view, group flags, filter and area that onCreate restores.
        MainViewState(currentView, groupState.states, taskFilter, area).saveState(outState)

        super.onSaveInstanceState(outState)
    }
}
