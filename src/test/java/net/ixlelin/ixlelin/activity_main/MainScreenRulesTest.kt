/*
 * Checks the rules under the main list without any activity: the store's grouping and sorting per
 * view, the tag, due date, priority and duration filters, and search. loadStore waits on a latch
 * until the application has loaded its store with the welcome items, and groups then asks that
 * store to filter a view's items into groups. The filter tests use loose items made by item() and
 * tag() with no store at all. The static database is closed and cleared after each test.
 */
package net.ixlelin.ixlelin.activity_main

import app.groups.Item
import app.groups.ItemGroup
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListView
import app.groups.Priority
import app.groups.TagType
import app.groups.Task
import app.reminders.ApplicationInitializedEventArgs
import app.util.Clock
import app.util.DateConverter
import filter.DueDateFilter
import filter.PriorityFilter
import filter.SearchFilter
import filter.TaskFilter
import filter.TimeFilter
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The rules the main screen's list rests on: how each list groups and sorts its items, how the
 * filter section's filters match, and exact against inexact search.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenRulesTest {
    /**
     * One timestamp for every change that a test makes.
     */
    private val now = Clock.now()

    /** The database instance is static and would outlive this test's files. */
    @After
    fun closeDatabase() {
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    @Test
    fun eachListGroupsAndSortsItsItems() {
        val store = loadStore()

        val inbox = groups(store, ListView.COMPANION.ofInbox())
        // Inbox lists its open items in sort order, then the Done group.
        assertEquals(listOf("Inbox", "Done"), inbox.map { it.title })
        assertEquals(listOf("Welcome to Planwise", "This is a focused action", "This is a checklist",
                "Configure data sync", "Get help online"), inbox[0].items.map { it.title })
        // The Done group starts folded.
        assertEquals(listOf("Install Planwise for Android"), inbox[1].items.map { it.title })
        assertTrue(inbox[1].isCollapsed)

        // Items start tomorrow and in 30 days, so they land in "Tomorrow" and "Future Dates";
        // empty groups are dropped before the compare.
        scheduled(store, "In a month", 30)
        scheduled(store, "Tomorrow's", 1)
        val schedule = groups(store, ListView.COMPANION.ofScheduled()).filter { it.items.isNotEmpty() }
        assertEquals(listOf("Tomorrow" to listOf("Tomorrow's"), "Future Dates" to listOf("In a month")),
                schedule.map { it.title to it.items.map { item -> item.title } })

        val focus = groups(store, ListView.COMPANION.ofFocus())
        // The Focus group is picked by title, since the view may hold other groups.
        assertEquals(listOf("This is a focused action"), focus.first { it.title == "Focus" }.items.map { it.title })
    }

    @Test
    fun tagFiltersWantEveryIncludedTagAndNoExcludedOne() {
        val home = tag("Home")
        val work = tag("Work")
        val both = item("both", home, work)
        val homeOnly = item("home only", home)
        val none = item("none")
        val all = listOf(both, homeOnly, none)

        // Worked: no tags keeps all three; Home keeps both and homeOnly; Home and Work keep only
        // both; excluding Work keeps homeOnly and none.
        assertEquals(all, tagFilter(listOf(), listOf()).filter(all).toList())
        assertEquals(listOf(both, homeOnly), tagFilter(listOf(home), listOf()).filter(all).toList())
        assertEquals(listOf(both), tagFilter(listOf(home, work), listOf()).filter(all).toList())
        assertEquals(listOf(homeOnly, none), tagFilter(listOf(), listOf(work)).filter(all).toList())
    }

    @Test
    fun dueDatePriorityAndDurationFiltersMatch() {
        val today = Clock.INSTANCE.today()
        val overdue = item("overdue").apply { setDueDate(DateConverter.addDays(today, -2), now) }
        val inThreeDays = item("in three days").apply { setDueDate(DateConverter.addDays(today, 3), now) }
        val undated = item("undated")
        // Two days back is overdue; three days ahead is within seven days but is not tomorrow.
        assertTrue(DueDateFilter.Overdue.matches(overdue))
        assertFalse(DueDateFilter.Overdue.matches(inThreeDays))
        assertTrue(DueDateFilter.WithinSevenDays.matches(inThreeDays))
        assertFalse(DueDateFilter.Tomorrow.matches(inThreeDays))
        assertTrue(DueDateFilter.None.matches(undated) && !DueDateFilter.HasDueDate.matches(undated))

        val high = item("high").apply { setEnergy(Priority.High, now) }
        assertTrue(PriorityFilter.High.matches(high))
        assertFalse(PriorityFilter.Low.matches(high))
        assertTrue(PriorityFilter.None.matches(undated) && !PriorityFilter.None.matches(high))
        // fromValue maps a filter's value back to the same filter.
        assertEquals(PriorityFilter.Medium, PriorityFilter.Companion.fromValue(PriorityFilter.Medium.value))

        val upTo30 = TimeFilter.Companion.fromMinutes(30)
        // fromMinutes(30) keeps times up to 30, both ends included, and drops 45 and items with no
        // time.
        assertTrue(upTo30.matches(item("15m").apply { setTime(15, now) }))
        assertTrue(upTo30.matches(item("30m").apply { setTime(30, now) }))
        assertFalse(upTo30.matches(item("45m").apply { setTime(45, now) }))
        assertFalse(upTo30.matches(undated))
        // 600 minutes keeps a 540-minute item, and -1 keeps items with no time.
        assertTrue(TimeFilter.Companion.fromMinutes(600).matches(item("9h").apply { setTime(540, now) }))
        assertTrue(TimeFilter.Companion.fromMinutes(-1).matches(undated))
    }

    @Test
    fun exactSearchWantsThePhraseInexactEveryWord() {
        val items = listOf(
                item("Buy milk").apply { setNote("from the corner shop", now) },
                item("Milk the cow"),
                item("Shop for shoes"))

        // Exact search is not case sensitive and wants the whole phrase, here found in a title.
        assertEquals(listOf("Buy milk"), SearchFilter("BUY MILK", true).filter(items).map { it.title })
        // No title or note holds "milk shop" as one phrase.
        assertEquals(listOf<String>(), SearchFilter("milk shop", true).filter(items).map { it.title })
        // Inexact wants every word in the title or note: "Buy milk" has shop in its note, and the
        // other two each miss one word.
        assertEquals(listOf("Buy milk"), SearchFilter("milk shop", false).filter(items).map { it.title })
        // A null query keeps every item.
        assertEquals(3, SearchFilter(null, false).filter(items).size)
    }

    private fun loadStore(): ItemStore {
        val app = RuntimeEnvironment.getApplication() as IxlelinApp
        // The callback may run on another thread, so a latch with a 20 second limit waits for it.
        val loaded = CountDownLatch(1)
        var store: ItemStore? = null
        app.initialize { store = (it as ApplicationInitializedEventArgs).appDataSource; loaded.countDown() }
        check(loaded.await(20, TimeUnit.SECONDS)) { "initialize() did not finish" }
        return store!!
    }

    private fun groups(store: ItemStore, view: ListView): List<ItemGroup> =
            store.filterItems(store.getItemsForView(view), view, false).toList()

    private fun scheduled(store: ItemStore, title: String, inDays: Int) {
        // Unlike the loose items below, this one is created with the store and added to it, so the
        // Scheduled view can find it.
        val item = Item.create(title, ItemList.Scheduled, ItemType.Action, now, store)
        item.setStartDate(DateConverter.addDays(Clock.INSTANCE.today(), inDays), now)
        store.addItem(item)
    }

    private fun tag(title: String) = Task.Companion.create(title, TagType.Label, now)

    private fun item(title: String, vararg tags: Task): Item =
            Item.create(title, ItemList.Next, ItemType.Action, now, null).apply { this.tags.addAll(tags) }

    private fun tagFilter(include: List<Task>, exclude: List<Task>) = TaskFilter(include, exclude,
            DueDateFilter.Any, PriorityFilter.Any, TimeFilter.Companion.any)
}
