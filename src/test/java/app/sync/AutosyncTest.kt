/*
 * Checks the syncs that start without a user action: MainActivity's autosync fetching another
 * client's item and later sending a local change, the unique periodic work enqueued when the
 * application starts, BackgroundSyncWorker run directly, and the HandlerLoop that autosync runs
 * on. Tests configure the shared SyncStub's local server with useLocal, feed it items with
 * localSync as if from another client, and read its state with localPull. After each test the stub
 * is closed and the database singleton dropped.
 */
package app.sync

import android.os.Looper
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListRow
import app.groups.Recurrence
import app.groups.Weekday
import app.reminders.HandlerLoop
import app.sync.SyncStub.Companion.titles
import app.ui.list.TaskListAdapter
import app.util.Clock
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_main.MainActivity
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import net.ixlelin.ixlelin.sync.BackgroundSyncWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/** Syncs nobody asks for: the screens' autosync loop, and BackgroundSyncWorker when WorkManager runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AutosyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private val stub = SyncStub()

    @After
    fun stop() {
        stub.close()
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    /**
     * Builds an item's JSON as another client would send it; the item is created with no store.
     */
    private fun remote(title: String) = Item.create(title, ItemList.Inbox, ItemType.Action, Clock.now(), null).toJson()

    @Test
    fun theMainScreenSyncsByItselfWhenAutosyncIsOn() {
        stub.useLocal(context, autoSync = true)
        stub.localSync(listOf(remote("Arrived by itself")))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)!!

        // The list is polled until its adapter exists and holds the stub's item, which shows the
        // screen synced with no refresh.
        idleUntil { list.adapter != null && (TaskListAdapter.getItems(list.adapter as TaskListAdapter) as List<*>)
            .any { (it as ListRow).item?.title == "Arrived by itself" } }
        assertTrue("Welcome to Planwise" in titles(stub.localPull()))

        // A later change on the screen reaches the server without a tap (field times are whole seconds, a tie keeps the stored value).
        val synced = Clock.now()
        // Waiting until Clock.now() moves past the sync time gives the completion a later
        // timestamp than anything just synced.
        idleUntil { Clock.now() > synced }
        val rows = TaskListAdapter.getItems(list.adapter as TaskListAdapter) as List<*>
        // The class's tall screen qualifier lets the list lay out every row, so
        // findViewHolderForAdapterPosition finds a holder for the row clicked here.
        list.findViewHolderForAdapterPosition(rows.indexOfFirst { (it as ListRow).item?.title == "Get help online" })!!
            .itemView.findViewById<CheckBox>(R.id.completedCheck)!!.performClick()
        // Success is checked on the stub: its item with this title must carry a non-null
        // completed_on, so the tick reached the server through autosync alone.
        idleUntil { stub.localPull().getJSONArray("items").let { items -> (0 until items.length()).map { items.getJSONObject(it) } }
            .any { it.getString("title") == "Get help online" && !it.isNull("completed_on") } }
    }

    @Test
    fun theAppsStartEnqueuesTheWorkerAsUniquePeriodicWork() {
        // There is no loadApp here: the application Robolectric creates for the test is enough to
        // enqueue the work. single() requires exactly one entry under the unique name.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(BackgroundSyncWorker.NAME).get().single()
        var interval = 0L
        // The WorkSpec is read from WorkManager's own database on a separate thread, and join
        // waits for that read before the interval is compared.
        thread { interval = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(work.id.toString()).intervalDuration }.join()
        // The period must be the shortest one WorkManager allows.
        assertEquals(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, interval)
        // WorkManager adds the worker's class name as a tag to the requests it builds, so that tag
        // must be present.
        assertTrue(BackgroundSyncWorker::class.java.name in work.tags)
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun work(): ListenableWorker.Result {
        // Runs BackgroundSyncWorker.doWork outside WorkManager. The parameters carry a fresh id,
        // no input, no tags, attempt count 0, a single-thread executor, the default factory, and
        // progress and foreground updaters whose futures are never set.
        val executor = Executors.newSingleThreadExecutor()
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> SettableFuture.create() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create() })
        // doWork is called from a coroutine; idleUntil polls the Deferred until it completes, and
        // its result is then returned.
        val result = GlobalScope.async { BackgroundSyncWorker(context, parameters).doWork() }
        idleUntil { result.isCompleted }
        return result.getCompleted()
    }

    @Test
    fun theWorkerSyncsWhenAutosyncIsOnAndElseRunsTheRepeatScheduler() {
        val store = loadApp().appDataSource
        stub.useLocal(context, autoSync = true)
        stub.localSync(listOf(remote("Synced in the background")))
        // With autosync on, one run of the worker must succeed and also bring the stub's item into
        // the store.
        assertEquals(ListenableWorker.Result.success(), work())
        assertTrue(store.items.any { it.title == "Synced in the background" })

        // With autosync off, the same worker is expected to run the repeat scheduler.
        stub.useLocal(context, autoSync = false)
        // An action in Scheduled that starts today must be moved to Next by that run.
        val due = Item.create("Renew the passport", ItemList.Scheduled, ItemType.Action, Clock.now(), store)
        due.setStartDate(Clock.INSTANCE.today(), Clock.now())
        store.addItem(due)
        // A weekly repeat, as ScheduleRulesActivity returns it: the scheduler makes its occurrences.
        val weekly = Item.create("Water the plants", ItemList.Scheduled, ItemType.Action, Clock.now(), store)
        // Weekday.values() lists every weekday, so the rule covers today whatever day the test
        // runs.
        weekly.setSchedule(Recurrence.Companion.weekly(null, null, 1, Weekday.values().toList(), false, false, null), Clock.now())
        weekly.setStartDate(Clock.INSTANCE.today(), Clock.now())
        store.addItem(weekly)
        assertEquals(ListenableWorker.Result.success(), work())
        assertEquals(ItemList.Next, due.list)
        // The generated occurrence is found by its recurrentTaskId, which points at the rule's
        // item, and by its copied title.
        assertTrue(store.items.any { it.recurrentTaskId == weekly.id && it.title == "Water the plants" })
    }

    /** The screens' autosync runs on this loop; they stop it on pause and restart it on resume. */
    @Test
    fun aLoopStoppedAndRestartedRunsItsActionOncePerPeriod() {
        var runs = 0
        // A period of 500 over 1000 idled milliseconds allows exactly two runs. A callback left
        // from before stop, running beside the restarted one, would push the count past 2.
        val loop = HandlerLoop(500).start { runs++ }
        loop.stop()
        loop.restart()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(2, runs)
    }
}
