/*
 * Runs MainActivity under Robolectric on a tall screen and checks each of its jobs through the
 * real views: drawer navigation, tag and area filters, row buttons, swipes, drag reordering,
 * search, the filter dialogs, pull to refresh, reminder intents and recreation. Each test first
 * calls start(), which builds the activity and then polls until the list has an adapter, because
 * the store loads off the main thread. The helpers reach the in-memory store through the
 * application's initialize callback, and reach the database on another thread through savedRow.
 * Tests therefore check the visible list at once, then use idleUntil to wait for the row that
 * saving writes later. The static database is closed and cleared before and after every test.
 */
package net.ixlelin.ixlelin.activity_main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.database.ItemRow
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListRow
import app.groups.ListView
import app.groups.Priority
import app.groups.TagType
import app.reminders.AppLogger
import app.reminders.NoteChecklistAdapter
import app.reminders.ApplicationInitializedEventArgs
import app.ui.list.ItemViewHolder
import app.ui.list.TaskListAdapter
import app.util.Clock
import app.util.DateConverter
import com.daimajia.swipe.SwipeLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.navigation.NavigationView
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_editor.EditorActivity
import net.ixlelin.ixlelin.activity_parent.ParentActivity
import net.ixlelin.ixlelin.activity_tag_picker.TagPickerActivity
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The main screen's jobs, each through MainActivity as the program joins it: the application class
 * loads the store on a background thread (the welcome items on a first run) and the screen builds
 * its list once that is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MainActivityTest {
    /**
     * Set by start(), so every test must call start() before it touches activity or any view
     * helper, or the lateinit read throws.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, not a stored value, so after controller.recreate() it returns the new activity
     * instance and not the destroyed one.
     */
    private val activity get() = controller.get()

    /** The database instance is static and would outlive this test's files. */
    @Before
    @After
    fun closeDatabase() {
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    @Test
    fun opensOnTheStartupListWithTheWelcomeItems() {
        start()

        assertEquals("Inbox", activity.supportActionBar!!.title)
        // rows() holds both group header rows and item rows, so mapping on group keeps just the
        // header titles, in list order.
        assertEquals(listOf("Inbox", "Done"), rows().mapNotNull { it.group?.title })
        assertEquals("Welcome to Planwise", titles().first())
        // The Done group starts folded.
        assertFalse("Install Planwise for Android" in titles())
        // Five is the number of items that MainScreenRulesTest finds in the Inbox group, so the
        // count leaves out the item in Done.
        assertEquals("Inbox (5)", navigation().menu.findItem(R.id.navInbox).title)
    }

    @Test
    fun theDrawerSwitchesTheList() {
        start()

        // Runs the same handler as a tap on the drawer entry, and idle() then lets the posted list
        // rebuild run.
        navigation().menu.performIdentifierAction(R.id.navFocus, 0)
        idle()

        assertEquals("Focus", activity.supportActionBar!!.title)
        assertEquals(listOf("This is a focused action"), titles())

        navigation().menu.performIdentifierAction(R.id.navNext, 0)
        idle()

        // No item is in Next here, so the list is empty and the placeholder view is shown in its
        // place.
        assertTrue(titles().isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.placeholder)!!.visibility)

        navigation().menu.performIdentifierAction(R.id.navSettings, 0)
        // The class is checked by its name string, so no reference to the settings screen's class
        // is needed.
        assertEquals("net.ixlelin.ixlelin.activity_settings.SettingsActivity",
                shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun tagsFromTheDrawerShowTheChosenTagsList() {
        start()
        // The tag is added to the in-memory item directly, and the filtered list is built from the
        // store.
        val tag = store().createTag("Home", TagType.Label)
        item("Get help online").tags.add(tag)

        navigation().menu.performIdentifierAction(R.id.navTags, 0)
        // The drawer opens the picker for a result, so the chosen tags come back through
        // receiveResult.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TagPickerActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(TagPickerActivity.Mode.Navigation, picker.intent.getSerializableExtra("MODE"))

        // This feeds the picker's answer back, here a list with one tag id, as the framework would
        // after the picker closes.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                TagPickerActivity.createResultIntent(listOf(tag.id)))
        idle()

        assertEquals(listOf("Get help online"), titles())
    }

    @Test
    fun theAreaSelectorLimitsTheList() {
        start()
        // The area tag and the focus flag together make this a second focused item, next to the
        // welcome focused action, and give it the area.
        val work = store().createTag("Work", TagType.Area)
        item("Configure data sync").tags.add(work)
        item("Configure data sync").setFocused(true, Clock.now())
        navigation().menu.performIdentifierAction(R.id.navFocus, 0)
        idle()
        // Both focused items are listed before any area is chosen.
        assertEquals(2, titles().size)

        val spinner = navigation().getHeaderView(0).findViewById<Spinner>(R.id.areaSelector)!!
        // The position is looked up by the entry's label, so the test does not depend on the order
        // of the spinner's entries.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "Work" })
        idle()

        assertEquals(listOf("Configure data sync"), titles())
    }

    @Test
    fun tickingAnItemCompleteSavesIt() {
        start()

        // The click goes to the checkbox inside the bound row, as a tap would.
        holder("Welcome to Planwise").itemView.findViewById<CheckBox>(R.id.completedCheck)!!.performClick()
        idle()

        // The item leaves the visible rows but stays in the folded Done group, so titles() misses
        // it while groupOf still finds it.
        assertTrue(item("Welcome to Planwise").isCompleted)
        assertFalse("Welcome to Planwise" in titles())
        assertEquals("Done", groupOf("Welcome to Planwise"))
        // Saving is asynchronous, so this polls until the stored row has a completion time.
        idleUntil { savedRow("Welcome to Planwise").completedOn != null }
    }

    @Test
    fun rowActionsStarFoldTheNoteAndOpenTheItem() {
        start()
        // The flag icon toggles focus, and the stored row keeps the flag as the number 1.
        holder("Get help online").itemView.findViewById<View>(R.id.flagIcon)!!.performClick()
        assertTrue(item("Get help online").isFocused)
        idleUntil { savedRow("Get help online").isFocused == 1 }

        // The holder is looked up again after the focus change, which may have rebound the row.
        val row = holder("Get help online").itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.noteLayout)!!.visibility)
        // The star button folds the note section, so noteLayout goes from VISIBLE to GONE.
        row.findViewById<View>(R.id.starButton)!!.performClick()
        assertEquals(View.GONE, row.findViewById<View>(R.id.noteLayout)!!.visibility)

        // The click area opens the editor, with the item's id in the ITEM_ID extra.
        row.findViewById<View>(R.id.itemClickArea)!!.performClick()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, editor.component!!.className)
        assertEquals(item("Get help online").id, editor.getStringExtra("ITEM_ID"))
    }

    @Test
    fun anItemEditedFromTheListShowsItsNewTitle() {
        start()
        holder("Get help online").itemView.findViewById<View>(R.id.itemClickArea)!!.performClick()
        // The editor is started for a result, so its saved change can be handed back to the list
        // below.
        val opened = shadowOf(activity).nextStartedActivityForResult

        // A real EditorActivity is built from the same intent, so the editor's own save path runs.
        val editor = Robolectric.buildActivity(EditorActivity::class.java, opened.intent).setup().get()
        editor.findViewById<EditText>(R.id.title_input)!!.setText("Read the online help")
        editor.findViewById<View>(R.id.fab_save)!!.performClick()
        // Waits until the save has finished the editor, so that its result code and intent are
        // set.
        idleUntil { editor.isFinishing }
        // Passes the editor's result back to the main activity, which then rebuilds the row with
        // the new title.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle()

        assertFalse("Get help online" in titles())
        assertEquals("Read the online help",
                holder("Read the online help").itemView.findViewById<TextView>(R.id.itemTitle)!!.text.toString())
        // savedRow throws until a stored row carries the new title, so runCatching turns that into
        // a retry.
        idleUntil { runCatching { savedRow("Read the online help") }.isSuccess }
    }

    @Test
    fun tickingAChecklistLineUpdatesTheNote() {
        start()
        val notes = holder("This is a checklist").itemView.findViewById<RecyclerView>(R.id.noteRecycler)!!
        // The checklist line is found by its text, not by its position among the nested list's
        // children.
        val step2 = (0 until notes.childCount).map { notes.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.checklistText)!!.text == "Step 2" }

        step2.findViewById<CheckBox>(R.id.checklistCheck)!!.performClick()

        // A ticked line is written into the note with an x prefix, here "x Step 2".
        assertTrue(item("This is a checklist").note!!.contains("x Step 2"))
        idleUntil { savedRow("This is a checklist").note!!.contains("x Step 2") }
    }

    @Test
    fun aChecklistRowBoundToAnotherLineLeavesTheNote() {
        start()
        val notes = holder("This is a checklist").itemView.findViewById<RecyclerView>(R.id.noteRecycler)!!
        val lines = notes.adapter as NoteChecklistAdapter
        // Adapter position 1 of the note's checklist is the "x Step 1" line.
        val row = notes.findViewHolderForAdapterPosition(1)!!
        val note = item("This is a checklist").note

        // As RecyclerView reuses a row: "x Step 1" bound to "- Step 2", then to the plain first line.
        lines.onBindViewHolder(row, 2)
        lines.onBindViewHolder(row, 0)

        // Rebinding must not set off the checkbox listener, so the item's note stays exactly as it
        // was.
        assertEquals(note, item("This is a checklist").note)
        // The first note line is plain text, so its checkbox is hidden.
        assertEquals(View.GONE, row.itemView.findViewById<CheckBox>(R.id.checklistCheck)!!.visibility)
    }

    @Test
    fun theActionsButtonOpensTheParentScreen() {
        start()
        val ts = Clock.now()
        // The project and its child are created and linked, and both are added before
        // invalidateChildren runs and before the Projects list is shown.
        val project = Item.create("Plan a trip", ItemList.Next, ItemType.Project, ts, store())
        val child = Item.create("Book a hotel", ItemList.Next, ItemType.Action, ts, store())
        child.setParent(project, ts)
        store().addItem(project)
        store().addItem(child)
        store().invalidateChildren()

        navigation().menu.performIdentifierAction(R.id.navProjects, 0)
        idle()
        val button = holder("Plan a trip").itemView.findViewById<TextView>(R.id.actionButton)!!
        // The project has one child action, so the button reads "1 Action".
        assertEquals("1 Action", button.text)
        // The whole line of text fits between the button's paddings.
        assertTrue(button.height >= button.compoundPaddingTop + button.layout.height + button.compoundPaddingBottom)
        // The button opens the parent screen for this project; assertParentScreenStarted checks
        // the view it is given.
        button.performClick()
        assertParentScreenStarted(project)
    }

    @Test
    fun swipingLeftDeletesAfterTheDelayedSave() {
        start()

        // Opens the row without animation but with listeners told, from the right edge, as a left
        // swipe does.
        holder("Get help online").itemView.findViewById<SwipeLayout>(R.id.itemSwipe)!!
                .open(false, true, SwipeLayout.DragEdge.Right)
        // The item is marked deleted at once, but its row stays in place until the delayed save
        // runs.
        assertEquals(ItemList.Deleted, item("Get help online").list)
        assertTrue("Get help online" in titles())

        // Advances 600 ms of main looper time, past the delay; the 50 ms of idle() would not reach
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertFalse("Get help online" in titles())
        idleUntil { savedRow("Get help online").list == ItemList.Deleted }
    }

    @Test
    fun swipingRightCompletesAfterTheDelayedSave() {
        start()

        // Opening from the left edge stands for a right swipe, which completes the item.
        holder("Get help online").itemView.findViewById<SwipeLayout>(R.id.itemSwipe)!!
                .open(false, true, SwipeLayout.DragEdge.Left)
        assertTrue(item("Get help online").isCompleted)
        assertTrue("Get help online" in titles())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertFalse("Get help online" in titles())
        assertEquals("Done", groupOf("Get help online"))
        idleUntil { savedRow("Get help online").completedOn != null }
    }

    @Test
    fun draggingARowReordersTheList() {
        start()
        // Reflection reads ItemTouchHelper's private mCallback field, the adapter's drag callback,
        // so moves can be driven without touch events.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
                .apply { isAccessible = true }.get(adapter().itemTouchHelper) as ItemTouchHelper.Callback
        val from = holder("Get help online")
        val to = holder("This is a focused action")

        // onMove moves the row onto the target's place, and clearView then ends the drag as a drop
        // would.
        callback.onMove(recycler(), from, to)
        callback.clearView(recycler(), from)
        idle()

        // Worked order: Welcome, focused action, checklist, data sync, help. Moving "Get help
        // online" onto the focused action's place gives Welcome, help, focused action.
        assertEquals(listOf("Welcome to Planwise", "Get help online", "This is a focused action"), titles().take(3))
        // The stored positionGlobal values follow the new order once the save has run.
        idleUntil { savedRow("Get help online").positionGlobal!! < savedRow("This is a focused action").positionGlobal!! }
    }

    @Test
    fun aTagChipFiltersTheList() {
        start()
        val tag = store().createTag("Home", TagType.Label)
        item("Get help online").tags.add(tag)
        // Rebuilds the view so the filter section shows a chip for the new tag.
        activity.refreshCurrentView()
        assertEquals("Home", chip().text)

        // A click includes the tag, so only the tagged item is left.
        chip().performClick()
        assertEquals(listOf("Get help online"), titles())

        // A long click turns it into an exclusion: the five items without the tagged one leave
        // these four.
        chip().performLongClick()
        assertEquals(listOf("Welcome to Planwise", "This is a focused action", "This is a checklist",
                "Configure data sync"), titles())
    }

    @Test
    fun searchFindsExactOrInexactMatches() {
        start()
        val input = activity.findViewById<EditText>(R.id.searchInput)!!

        // Both words are in the welcome title but in the other order, so the exact phrase search
        // finds nothing.
        input.setText("planwise welcome")
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(titles().isEmpty())

        // Switching to inexact runs the current query again at once, without a new editor action.
        activity.findViewById<RadioButton>(R.id.inexactSearch)!!.performClick()
        assertEquals(listOf("Welcome to Planwise"), titles())

        // The next search stays inexact, and Exact can be chosen again.
        input.setText("online help")
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("Get help online"), titles())
        // Choosing Exact again reruns "online help", which does not appear as a phrase in "Get
        // help online".
        activity.findViewById<RadioButton>(R.id.exactSearch)!!.performClick()
        assertTrue(titles().isEmpty())
    }

    @Test
    fun closingTheSearchSectionClearsTheSearch() {
        start()
        val all = titles()
        val input = activity.findViewById<EditText>(R.id.searchInput)!!
        // The menu item toggles the search section: this click opens it and the one below closes
        // it.
        shadowOf(activity).clickMenuItem(R.id.menuSearch)
        input.setText("checklist")
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(listOf("This is a checklist"), titles())

        shadowOf(activity).clickMenuItem(R.id.menuSearch)

        // Closing the section restores the unfiltered list and empties the input.
        assertEquals(all, titles())
        assertEquals("", input.text.toString())
    }

    @Test
    fun theDueTodayFilterShowsItemsDueTodayOrBefore() {
        start()
        // One item is due today and one yesterday, so both fall under "due today or before".
        val today = Clock.INSTANCE.today()
        item("Get help online").setDueDate(today, Clock.now())
        item("Configure data sync").setDueDate(DateConverter.addDays(today, -1), Clock.now())

        activity.findViewById<View>(R.id.dueDateFilter)!!.performClick()
        // The options list "Due today" first.
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)

        assertEquals(setOf("Get help online", "Configure data sync"), titles().toSet())
    }

    @Test
    fun theAddButtonOpensTheEditorForTheCurrentList() {
        start()

        // The add button starts the editor with the current view, so a new item is placed in the
        // Inbox.
        activity.findViewById<View>(R.id.addButton)!!.performClick()

        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, editor.component!!.className)
        // Only the list field is compared, not the whole ListView.
        assertEquals(ListView.COMPANION.ofInbox().list, (editor.getSerializableExtra("APP_VIEW") as ListView).list)
    }

    @Test
    fun pullToRefreshReportsTheSyncResult() {
        start()
        val refresh = activity.findViewById<net.ixlelin.ixlelin.MySwipeRefreshLayout>(R.id.swipeRefresh)!!

        // Calls the refresh callback directly, with no swipe gesture.
        MainActivity.onSwipeRefreshCallback(activity)
        idle()

        // With no sync set up, the refresh spinner stops and a toast reports it.
        assertFalse(refresh.isRefreshing)
        assertEquals("Sync not configured", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aReminderNotificationOpensItsItem() {
        start()
        val id = item("Configure data sync").id
        // The reminder extra carries the id of the item to open.
        val intent = Intent(activity, MainActivity::class.java).putExtra(ReminderNotifications.extraKey, id)

        // A second MainActivity built from that intent opens the editor for the item once its list
        // has loaded.
        val second = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()

        val editor = shadowOf(second).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, editor.component!!.className)
        assertEquals(id, editor.getStringExtra("ITEM_ID"))
    }

    @Test
    fun theListItsFilterAndGroupsSurviveRecreation() {
        start()
        val tag = store().createTag("Home", TagType.Label)
        item("Get help online").tags.add(tag)
        item("Get help online").setFocused(true, Clock.now())
        // Together with the chip click below, the Focus list is filtered down to the tagged item.
        navigation().menu.performIdentifierAction(R.id.navFocus, 0)
        idle()
        chip().performClick()

        // Recreation must bring back the list, its title and the tag filter.
        controller.recreate()
        idle()
        assertEquals("Focus", activity.supportActionBar!!.title)
        assertEquals(listOf("Get help online"), titles())

        // Position 0 is the Focus group header; clicking it folds the group, so no item rows are
        // left.
        recycler().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.groupHeader)!!.performClick()
        assertTrue(titles().isEmpty())
        controller.recreate()
        idle()
        assertTrue(titles().isEmpty())
        // Both group headers stay listed while their items are folded.
        assertEquals(listOf("Focus", "Done"), rows().mapNotNull { it.group?.title })
    }

    @Test
    fun theDiagnosticsLogIsWrittenAfterStart() {
        start()

        // The logger is written to after start and read back through logContents.
        AppLogger.INSTANCE.info("MainActivityTest", "written")

        assertTrue(AppLogger.INSTANCE.logContents.contains("written"))
    }

    @Test
    fun theRowsParentLinkOpensTheParentScreen() {
        start()
        val project = Item.create("Plan a trip", ItemList.Next, ItemType.Project, Clock.now(), store())
        store().addItem(project)
        // The project becomes the item's parent, and refreshCurrentView rebuilds the row so it
        // shows the parent link.
        item("Get help online").setParent(project, Clock.now())
        activity.refreshCurrentView()

        val link = holder("Get help online").itemView.findViewById<TextView>(R.id.parentLink)!!
        assertEquals("Plan a trip", link.text.toString())
        link.performClick()
        assertParentScreenStarted(project)
    }

    @Test
    fun thePriorityFilterNarrowsTheList() {
        start()
        // With this energy set, the item is the only one that the High entry of the priority
        // dialog keeps.
        item("Get help online").setEnergy(Priority.High, Clock.now())

        activity.findViewById<View>(R.id.priorityFilter)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 0) // Low, Medium, High, ...

        assertEquals(listOf("Get help online"), titles())
    }

    // Helpers.

    private fun start(intent: Intent? = null) {
        // A null intent gives the default launch; setup() takes the activity through create, start
        // and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The adapter is set only once the store has loaded on its background thread, so this
        // polls for it.
        idleUntil { recycler().adapter != null }
        idle()
    }

    private fun assertParentScreenStarted(project: Item) {
        val parent = shadowOf(activity).nextStartedActivity
        assertEquals(ParentActivity::class.java.name, parent.component!!.className)
        // The parent screen must receive the project's type view, matched on its list field.
        assertEquals(ListView.COMPANION.ofType(ItemType.Project, project.id).list,
                (parent.getSerializableExtra("APP_VIEW") as ListView).list)
    }

    private fun idle() {
        // Moves the main looper clock on by 50 ms, running whatever posted work is due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun state(): ApplicationInitializedEventArgs {
        // state is read right after initialize returns, so the callback must have run by then;
        // start() waits for the load first, and otherwise state!! throws.
        var state: ApplicationInitializedEventArgs? = null
        (activity.application as IxlelinApp).initialize { state = it as ApplicationInitializedEventArgs }
        return state!!
    }

    private fun store() = state().appDataSource

    /**
     * first throws if no item has the title, and returns the earliest one if several do.
     */
    private fun item(title: String) = store().items.first { it.title == title }

    /** The item's row as stored in the database, read off the main thread as Room requires. */
    private fun savedRow(title: String): ItemRow =
            Executors.newSingleThreadExecutor().submit<ItemRow> {
                // get() blocks until the query ends and rethrows its failure, for example when no
                // row has the title yet, wrapped in an ExecutionException.
                state().database.itemDao.all.first { it.title == title }
            }.get()

    private fun navigation() = activity.findViewById<NavigationView>(R.id.navigationView)!!

    private fun recycler() = activity.findViewById<RecyclerView>(R.id.recyclerView)!!

    private fun adapter() = recycler().adapter as TaskListAdapter

    @Suppress("UNCHECKED_CAST")
    private fun rows() = TaskListAdapter.getItems(adapter()) as List<ListRow>

    /**
     * Header rows carry no item, and items inside folded groups have no rows, so both are left
     * out.
     */
    private fun titles() = rows().mapNotNull { it.item?.title }

    private fun groupOf(title: String): String =
            rows().mapNotNull { it.group }.first { group -> group.items.any { it.title == title } }.title

    /** The first tag chip of the filter section (after its four fixed views). */
    private fun chip() = activity.findViewById<FlexboxLayout>(R.id.tagContainer)!!.getChildAt(4) as TextView

    private fun holder(title: String): ItemViewHolder {
        // The row is scrolled into view so that it is laid out and bound, since
        // findViewHolderForAdapterPosition finds only bound rows; a missing title gives -1.
        val position = rows().indexOfFirst { it.item?.title == title }
        recycler().scrollToPosition(position)
        idle()
        return recycler().findViewHolderForAdapterPosition(position) as ItemViewHolder
    }
}
