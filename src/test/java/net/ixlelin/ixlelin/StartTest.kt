/*
 * Runs IxlelinApp.initialize and blocks on a latch until its callback delivers the
 * ApplicationInitializedEventArgs. The test then checks the ItemStore and the database that the
 * arguments hold. Database reads run on another thread and are waited for. The static database is
 * closed and cleared both before and after each test, so a test never finds an instance left over
 * from another.
 */
package net.ixlelin.ixlelin

import app.backup.ExportModel
import app.backup.ImportModel
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListView
import app.groups.Recurrence
import app.groups.Weekday
import app.groups.TagType
import app.groups.Task
import app.license.KeyFileHelper
import app.reminders.ApplicationInitializedEventArgs
import app.util.Clock
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The start chain: IxlelinApp.initialize through the database to the loaded ItemStore. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication() as IxlelinApp
    private val now = Clock.now()

    @Before
    @After
    fun closeDatabase() {
        // The database instance is static: each test's application gets its own.
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    /**
     * Waits up to 20 seconds. If initialize never calls back, check fails with the message given,
     * so the test does not hang.
     */
    private fun start(): ApplicationInitializedEventArgs {
        val loaded = CountDownLatch(1)
        var state: ApplicationInitializedEventArgs? = null
        app.initialize { state = it as ApplicationInitializedEventArgs; loaded.countDown() }
        check(loaded.await(20, TimeUnit.SECONDS)) { "initialize() did not finish" }
        return state!!
    }

    /**
     * Runs the query on a single-thread executor and blocks on get(), so the read happens off the
     * test thread and is finished before the result is used.
     */
    private fun storedTitles(state: ApplicationInitializedEventArgs): List<String> =
        Executors.newSingleThreadExecutor().submit<List<String>> { state.database.itemDao.all.map { it.title } }.get()

    @Test
    fun firstRunPersistsTheWelcomeItemsAndALaterStartLoadsThem() {
        val first = start()
        val welcome = first.appDataSource.items.map { it.title }
        // A first run over an empty database creates six welcome items and also writes them to the
        // database, as the next line checks against the stored titles.
        assertEquals(6, welcome.size)
        assertEquals(welcome.sorted(), storedTitles(first).sorted())

        // A weekly repeat saved before the next start: the start runs the repeat scheduler over it.
        val weekly = Item.create("Water the plants", ItemList.Scheduled, ItemType.Action, now, first.appDataSource)
        // The rule covers every weekday and the start date is today, so the next start has an
        // occurrence due today.
        weekly.setSchedule(Recurrence.Companion.weekly(null, null, 1, Weekday.values().toList(), false, false, null), now)
        weekly.setStartDate(Clock.INSTANCE.today(), now)
        val saved = CountDownLatch(1)
        // saveItems works asynchronously, so the test waits for its callback before starting
        // again.
        first.repository.saveItems(listOf(weekly)) { saved.countDown() }
        check(saved.await(20, TimeUnit.SECONDS))

        // A second start over the same database: a call while loading queues, one after gets the stored state.
        IxlelinApp.setState(app, IxlelinApp.InitState.Uninitialized())
        val second = start()
        val loaded = second.appDataSource.items
        // The repeated item's title is left out because the scheduler may add items with it. The
        // welcome items come back exactly once, not created a second time.
        assertEquals(welcome.sorted(), loaded.filter { it.title != "Water the plants" }.map { it.title }.sorted())
        // Its occurrence dated today is in Next.
        assertTrue(second.appDataSource.getItemsForView(ListView.COMPANION.ofNext()).any { it.recurrentTaskId == weekly.id })
        // The database, too, holds the six welcome items and no duplicates.
        assertEquals(6, storedTitles(second).count { it != "Water the plants" })
        var again: Any? = null
        app.initialize { again = it }
        // Identity, not equality: a call made after loading gets the very object that was passed
        // before.
        assertTrue(again === second)
    }

    @Test
    fun withoutAKeyTheFreeQuotaApplies() {
        val license = KeyFileHelper.getLicenseLimits(app)
        // No key file is present, so the limits are the free quota.
        assertFalse(license.isValid)
        val store = start().appDataSource
        store.limits = license
        repeat(license.quota.projects) { store.addItem(Item.create("P$it", ItemList.Next, ItemType.Project, now, store)) }
        // The loop adds as many projects as the quota allows, which leaves no room for another.
        assertFalse(store.hasRemainingProjects())
        assertTrue(store.hasRemainingNotebooks())
        store.addTag(Task.Companion.create("Work", TagType.Area, now))
        // After one Area tag is added, no further areas are allowed.
        assertFalse(store.hasRemainingAreas())

        val notebooks = (1..license.quota.notebooks + 1).map { Item.create("N$it", ItemList.Next, ItemType.Notebook, now, null) }
        val backup = ExportModel(notebooks, emptyList(), emptyList()).toJson().toString()
        // A backup with one notebook more than the quota is refused as a whole. The same backup
        // minus two notebooks fits and is accepted.
        assertFalse(store.canImport(ImportModel.Companion.parse(backup).model()))
        assertTrue(store.canImport(ImportModel.Companion.parse(ExportModel(notebooks.drop(2), emptyList(), emptyList()).toJson().toString()).model()))
    }

    @Test
    fun listViewsSelectTheirItemsAndTheDrawerCountsThem() {
        val store = start().appDataSource
        val project = Item.create("Move house", ItemList.Next, ItemType.Project, now, store)
        val action = Item.create("Pack books", ItemList.Next, ItemType.Action, now, store)
        // The action sits under the project and carries the Home tag. The assertions below rely on
        // both links.
        action.setParent(project, now)
        val home = Task.Companion.create("Home", TagType.Label, now)
        store.addTag(home)
        action.tags.add(home)
        listOf(project, action).forEach { store.addItem(it) }

        fun titles(view: ListView) = store.getItemsForView(view).map { it.title }.toSet()
        assertEquals(store.items.filter { it.list == ItemList.Inbox }.map { it.title }.toSet(), titles(ListView.COMPANION.ofInbox()))
        assertTrue("Pack books" in titles(ListView.COMPANION.ofNext()))
        // The only focused item is the one from the welcome data.
        assertEquals(setOf("This is a focused action"), titles(ListView.COMPANION.ofFocus()))
        // The Projects view shows only the project added here, so the welcome data holds no
        // projects.
        assertEquals(setOf("Move house"), titles(ListView.COMPANION.ofProjects()))
        assertEquals(setOf("Pack books"), titles(ListView.COMPANION.ofTag(home.id)))

        val counts = store.counts
        // These counts come from the welcome data plus the two items added here. Inbox holds five
        // welcome items, one item is focused, and projectActions counts the single action under
        // "Move house".
        assertEquals(5, counts.inbox)
        assertEquals(1, counts.focus)
        assertEquals(1, counts.projectActions)
    }
}
