/*
 * Exercises the local sync kind from the app's screens against the SyncStub server: sync now from
 * settings, push, merging pull and clean pull, quick add's push with autosync on, and the messages
 * of failed syncs. Actions are driven as a user would drive them, through MainActivity's
 * pull-to-refresh callback, SettingsActivity's preference click listeners with their confirm
 * dialogs, and QuickAddActivity's input. Each test then waits with idleUntil on the outcome seen
 * in the store, in a toast or in the stub's pulled data. The stub and the database singleton are
 * torn down after each test.
 */
package app.sync

import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListRow
import app.reminders.SyncConfig
import app.reminders.SyncType
import app.sync.SyncStub.Companion.titles
import app.ui.list.TaskListAdapter
import app.util.Clock
import net.ixlelin.ixlelin.MySwipeRefreshLayout
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_main.MainActivity
import net.ixlelin.ixlelin.activity_quick_add.QuickAddActivity
import net.ixlelin.ixlelin.activity_settings.SettingsActivity
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The local kind's jobs against the stub, from the screens: sync now, push / pull / clean pull, quick add's push, errors. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class LocalSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    private val stub = SyncStub()

    @After
    fun stop() {
        stub.close()
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    /**
     * Builds an item's JSON as another client would send it, created with no store.
     */
    private fun remote(title: String): org.json.JSONObject =
        Item.create(title, ItemList.Inbox, ItemType.Action, Clock.now(), null).toJson()

    /**
     * Returns MainActivity only once its list has an adapter, so later reads of the rows never
     * meet a null adapter.
     */
    private fun main(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { list(main).adapter != null }
        return main
    }

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recyclerView)!!

    /**
     * Lists the titles of the rows the list shows; mapNotNull drops rows without an item.
     */
    private fun shown(main: MainActivity) =
        (TaskListAdapter.getItems(list(main).adapter as TaskListAdapter) as List<*>).mapNotNull { (it as ListRow).item?.title }

    /** Pull to refresh, as the main screen does it; the toast it leaves (null when none). */
    private fun refresh(main: MainActivity): String? {
        // Toasts are cleared first, so a null result means this refresh showed no toast, rather
        // than pointing to an earlier one.
        ShadowToast.reset()
        MainActivity.onSwipeRefreshCallback(main)
        // The refresh is over once the swipe layout no longer reports that it is refreshing.
        idleUntil { !main.findViewById<MySwipeRefreshLayout>(R.id.swipeRefresh)!!.isRefreshing }
        return ShadowToast.getTextOfLatestToast()
    }

    /** A sync action of the settings screen, confirmed when it asks; done once its wait dialog has gone and done() holds. */
    private fun settingsAction(key: String, done: () -> Boolean) {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The fragment is looked up afresh on each call and may be null, because the wait below
        // polls until it is attached and its click listener is set.
        val fragment = { settings.fragmentManager.findFragmentById(android.R.id.content) as SettingsActivity.SettingsFragment? }
        idleUntil { fragment()?.findPreference(key)?.onPreferenceClickListener != null }
        val action = fragment()!!.findPreference(key)
        // After this reset, getLatestDialog can only be a confirm dialog opened by this click.
        // Actions that ask nothing leave it null, and the ?. chain then skips the button press.
        ShadowDialog.reset()
        action.onPreferenceClickListener.onPreferenceClick(action)
        (ShadowDialog.getLatestDialog() as AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        // The preferences live in the platform fragment manager, while the wait dialog is tracked
        // through the support one; an empty support list means the wait dialog has closed.
        idleUntil { done() && settings.supportFragmentManager.fragments.isEmpty() }
    }

    @Test
    fun syncNowSendsTheAppsChangesAndShowsAnotherClients() {
        stub.useLocal(context)
        stub.localSync(listOf(remote("Booked on the desktop")))
        val store = loadApp().appDataSource

        // Sync now must bring the stub's item into the store and leave the app's own welcome item
        // on the stub.
        settingsAction("action_sync") { store.items.any { it.title == "Booked on the desktop" } }
        val kept = stub.localPull()
        assertTrue("Welcome to Planwise" in titles(kept))

        // The other client renames an item later on: the newer title wins on the main screen's next sync.
        val welcome = (0 until kept.getJSONArray("items").length()).map { kept.getJSONArray("items").getJSONObject(it) }
            .first { it.getString("title") == "Welcome to Planwise" }
        // put changes the JSON in place. A title_ts above Clock.now() is what makes this title
        // newer than the app's own.
        stub.localSync(listOf(welcome.put("title", "Welcome back").put("title_ts", Clock.now() + 5)))
        val main = main()
        // A successful refresh leaves the toast Sync complete, and the list then shows the renamed
        // item next to the desktop one.
        assertEquals("Sync complete", refresh(main))
        assertTrue(shown(main).containsAll(listOf("Welcome back", "Booked on the desktop")))
    }

    @Test
    fun pushSendsAllPullMergesAndCleanPullReplaces() {
        stub.useLocal(context)
        val args = loadApp()
        val store = args.appDataSource

        // Push counts as done once the stub holds any items. The stub must then hold exactly the
        // store's titles, compared sorted because order is not kept.
        settingsAction("action_push") { titles(stub.localPull()).isNotEmpty() }
        assertEquals(store.items.map { it.title }.sorted(), titles(stub.localPull()).sorted())

        stub.localSync(listOf(remote("From elsewhere")))
        val onlyHere = Item.create("Only on this device", ItemList.Inbox, ItemType.Action, Clock.now(), store)
        store.addItem(onlyHere)
        // The item is saved through the repository too, so it is in the database as well as the
        // in-memory store when pull runs.
        args.repository.saveItems(listOf(onlyHere), null)
        // A merging pull adds the stub's item and keeps the local-only one.
        settingsAction("action_pull") { store.items.any { it.title == "From elsewhere" } }
        assertTrue(store.items.any { it.title == "Only on this device" })

        // A clean pull drops the local-only item; afterwards the store's titles equal the stub's
        // exactly.
        settingsAction("action_pull_clean") { store.items.none { it.title == "Only on this device" } }
        assertEquals(titles(stub.localPull()).sorted(), store.items.map { it.title }.sorted())
    }

    @Test
    fun quickAddPushesTheNewItem() {
        // Autosync is on, so quick add has to get the item to the stub with no sync action.
        stub.useLocal(context, autoSync = true)
        loadApp()
        val quickAdd = Robolectric.buildActivity(QuickAddActivity::class.java).setup().get()
        val input = quickAdd.findViewById<EditText>(R.id.searchInput)!!
        input.setText("Call the plumber")
        // The keyboard's send action submits the typed text as a new item.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)

        idleUntil { "Call the plumber" in titles(stub.localPull()) }
    }

    @Test
    fun errorsAreShown() {
        // A key the stub does not accept shows the API key error toast.
        stub.useLocal(context, key = "wrong")
        val main = main()
        assertEquals("Error: wrong sync API Key", refresh(main))

        // The correct key is restored, so the next error comes from the new cause and not from the
        // key.
        stub.useLocal(context)
        // The stub cannot keep what it gets (its store file is in the way): it answers 500.
        File(stub.data, "store.json").apply { delete(); mkdir() }
        assertEquals("Error: server returned 500", refresh(main))

        // A time answer without the server's time ends the sync with an error, and the next sync runs.
        val time = SyncStub.answering("{}", tls = true)
        // The time server's port is saved as the sync configuration, together with the stub's real
        // key.
        SyncConfig(SyncType.Local, "127.0.0.1", "${time.address.port}", stub.key, "1.1.1", null, null).save(context, false)
        repeat(2) { assertEquals("Communication error", refresh(main)) }
        time.stop(0)

        // Nothing answers any more, neither the stopped time server the configuration still names
        // nor the stub, so refresh reports a communication error.
        stub.close()
        assertEquals("Communication error", refresh(main))

        // A port that is not a number leaves sync unconfigured.
        SyncConfig(SyncType.Local, "127.0.0.1", " ${stub.localPort}", stub.key, "1.1.1", null, null).save(context, false)
        // The leading space in the saved port is what stops it from parsing as a number.
        assertEquals("Sync not configured", refresh(main))
    }
}
