/*
 * Tests SettingsActivity and its SettingsFragment under Robolectric. Each test loads the app
 * first, and the database singleton is closed afterwards. The helpers play the platform's part.
 * open builds the activity and waits until the fragment has wired its listeners, and choose runs a
 * preference's change listener before storing the value as its widget would. importFile hands the
 * fragment a file URI as the file chooser would. Results are read from the stored preferences, the
 * app's item store, started intents, toasts and the latest dialog.
 */
package net.ixlelin.ixlelin.activity_settings

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.preference.EditTextPreference
import android.preference.ListPreference
import android.preference.Preference
import android.preference.TwoStatePreference
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.groups.ItemType
import app.groups.ListKind
import app.reminders.AppLogger
import app.reminders.ApplicationInitializedEventArgs
import app.reminders.SyncType
import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.activity_diagnostics.DiagnosticsActivity
import net.ixlelin.ixlelin.activity_main.MainActivity
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import kotlin.concurrent.thread

/** The settings screen's jobs, each through SettingsActivity and its fragment as the app runs them. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * Set by open, and replaced on each reopen.
     */
    private lateinit var controller: ActivityController<SettingsActivity>
    private lateinit var args: ApplicationInitializedEventArgs
    /**
     * activity and fragment are getters, so after a reopen they refer to the new instance.
     */
    private val activity get() = controller.get()
    /**
     * The fragment is the one placed in android.R.id.content, and the cast fails if anything else
     * is there.
     */
    private val fragment get() = activity.fragmentManager.findFragmentById(android.R.id.content) as SettingsActivity.SettingsFragment

    @Before
    fun load() {
        // Holds the loaded store and database. The export test replaces it after reloading the
        // app.
        args = loadApp()
    }

    @After
    fun closeDatabase() {
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    @Test
    fun everySettingIsShownAndHoldsAfterReopening() {
        open()
        val keys = listOf("startup_list", "hide_notes_by_default_switch", "project_type_switch", "week_starts_switch",
            "enable_quick_add_switch", "sync_type_list", "autoSync", "action_sync", "action_push", "action_pull",
            "action_pull_clean", "local-sync-settings", "host", "port", "key", "sync-service-settings", "sync_login",
            "encryption_key", "pairing", "exportAsJson", "importJson", "diagnosticsMode", "diagnostics", "version")
        // Keeps the keys that have no preference, so a failure lists every missing one at once.
        assertEquals(emptyList<String>(), keys.filter { pref(it) == null })
        assertEquals(DiagnosticsActivity::class.java.name, pref("diagnostics").intent.component!!.className)
        // A category reports itself disabled always; its state shows on its entries.
        assertTrue(pref("host").isEnabled)
        // With the default sync type, host is enabled and sync_login is not. After sync-service is
        // chosen below, the two swap.
        assertFalse(pref("sync_login").isEnabled)

        // "n" chooses the Next list, as the summary and startupList checks after reopening show.
        choose("startup_list", "n")
        choose("week_starts_switch", true)
        choose("port", "8443")
        choose("sync_type_list", "sync-service")
        assertFalse(pref("host").isEnabled)
        assertTrue(pref("sync_login").isEnabled)

        // The screen is destroyed and reopened, so the checks below read values back from storage
        // rather than from the open screen.
        controller.pause().stop().destroy()
        open()
        assertEquals("Next", pref("startup_list").summary)
        assertEquals("Sync service", pref("sync_type_list").summary)
        assertTrue(pref("encryption_key").isEnabled)
        assertEquals(ListKind.Next, AppPreferences(activity).startupList.list.kind)
        // The switch set to true makes Monday the first day of the week.
        assertEquals(Calendar.MONDAY, AppPreferences.getFirstDayOfWeek(activity))
        assertEquals("8443", AppPreferences.getSyncSettings(activity).port)
        assertEquals(SyncType.Service, AppPreferences.getSyncSettings(activity).type)
    }

    @Test
    fun exportSharesTheItemsThroughTheFileProviderAndAnEmptyAppImportsThem() {
        open()
        click("exportAsJson")

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("application/json", sent.type)
        // The read grant lets the receiving app open the provider URI.
        assertTrue((sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0)
        val uri = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("net.ixlelin.ixlelin.provider", uri.authority)
        // Reading the URI through the content resolver shows it resolves to the written backup.
        val backup = activity.contentResolver.openInputStream(uri)!!.reader().readText()
        val items = JSONObject(backup).getJSONArray("items")
        val exported = args.appDataSource.allItems.map { it.title }.sorted()
        // Titles are compared after sorting, so the order of the export does not matter.
        assertEquals(exported, (0 until items.length()).map { items.getJSONObject(it).getString("title") }.sorted())

        // An empty app (its tables cleared, then a new start loads the store) imports the file back.
        // In the same test: FileProvider keeps its roots in a static cache that outlives a test's files.
        controller.pause().stop().destroy()
        // The tables are cleared on a separate thread, which is joined before the test goes on.
        thread { args.database.clearAllTables() }.join()
        closeDatabase()
        // Resets the app's init state so the loadApp call that follows starts the app again over
        // the cleared tables.
        IxlelinApp.setState(RuntimeEnvironment.getApplication() as IxlelinApp, IxlelinApp.InitState.Uninitialized())
        args = loadApp()
        assertTrue(args.appDataSource.allItems.isEmpty())
        open()
        importFile(backup)
        // The import ends by showing a dialog, so waiting for it means the items can be read.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals(exported, args.appDataSource.allItems.map { it.title }.sorted())
    }

    @Test
    fun anImportIsMergedAndSummarizedWithItsSkippedEntries() {
        open()
        val copy = itemJson("imported-1", "Imported task")
        // One valid copy and one entry holding only an id. The second is skipped and named in the
        // warning.
        importFile(JSONObject().put("items", JSONArray().put(copy).put(JSONObject().put("id", "broken"))).toString())

        // Waits for both the imported item and the summary dialog, in case one arrives before the
        // other.
        idleUntil { args.appDataSource.getItem("imported-1") != null && ShadowDialog.getLatestDialog() != null }
        assertEquals("Imported task", args.appDataSource.getItem("imported-1")!!.title)
        val summary = dialogMessage()
        // The summary is passed as the assert message, so a failure shows the whole text.
        assertTrue(summary, summary.startsWith("Imported 1 items, 0 tags, 0 deletions. Warning: "))
        assertTrue(summary, summary.contains("broken"))
    }

    @Test
    fun refusedImportsGetTheirMessageAndChangeNothing() {
        open()
        val projects = JSONArray()
        (1..4).forEach { projects.put(itemJson("project-$it", "Project $it").put("type", ItemType.Project.code.toString()).put("list", "next")) }
        val refusals = mapOf(
            JSONObject().put("items", projects).toString() to "This import would have exceeded the limit for projects, notebooks or areas. Please add an Ixlelin Pro key.",
            "not json" to "The file is not a valid JSON backup.",
            "{}" to "The file holds no items, tags or deletions.")

        for ((content, message) in refusals) {
            // Reset between cases so that the wait below sees this import's dialog and not the
            // previous one.
            ShadowDialog.reset()
            importFile(content)
            idleUntil { ShadowDialog.getLatestDialog() != null }
            assertEquals(message, dialogMessage())
        }
        // project-1 is still missing, which shows the refused project import added nothing.
        assertNull(args.appDataSource.getItem("project-1"))
    }

    @Test
    fun theEncryptionKeyMustBeSixteenWordsOfTheList() {
        open()
        // Sixteen distinct words from the app's own word list, in random order.
        val words = args.appDataSource.nicewareDict.shuffled().take(16)

        // Two bad keys: one with 15 words, and one with 16 words where one is not on the list.
        // Each is refused with a toast and leaves the stored key null.
        for (bad in listOf(words.take(15), words.take(15) + "notaniceword")) {
            choose("encryption_key", bad.joinToString(" "))
            assertEquals("Invalid encryption key. Should be 16 random words.", ShadowToast.getTextOfLatestToast())
            assertNull(AppPreferences.getSyncSettings(activity).encryptionKey)
        }
        choose("encryption_key", words.joinToString(" "))
        assertEquals(words.joinToString(" "), AppPreferences.getSyncSettings(activity).encryptionKey)
        // Once stored, the key is shown masked rather than in plain text.
        assertEquals("***", pref("encryption_key").summary)
    }

    @Test
    fun theQuickAddSwitchAsksForThePermissionAndShowsOrDismissesItsNotification() {
        open()
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))

        choose("enable_quick_add_switch", true)
        // Turning the switch on requests POST_NOTIFICATIONS. The test then grants it and delivers
        // the result by hand, with 0 meaning granted.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(4, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(0))
        assertEquals("Quick add to Inbox", shadowOf(notifications.getNotification(1)).contentTitle)

        choose("enable_quick_add_switch", false)
        // Turning the switch off removes the notification again.
        assertNull(notifications.getNotification(1))
    }

    @Test
    fun theDiagnosticsSwitchTurnsDebugLoggingOnAndTheVersionIsShown() {
        // The logger is initialised with a built MainActivity before the switch is turned on.
        AppLogger.INSTANCE.init(Robolectric.buildActivity(MainActivity::class.java).get(), false)
        open()

        choose("diagnosticsMode", true)
        AppLogger.INSTANCE.debug("Settings", "traced")
        // With diagnostics on, debug lines reach the log contents.
        assertTrue(AppLogger.INSTANCE.logContents.contains("Settings - traced"))
        assertEquals("1.0", pref("version").summary)
    }

    private fun open() {
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Waits for the fragment and for a click listener on action_sync, a sign that the fragment
        // has wired its preferences.
        idleUntil { activity.fragmentManager.findFragmentById(android.R.id.content) != null && pref("action_sync").onPreferenceClickListener != null }
    }

    private fun pref(key: String): Preference = fragment.findPreference(key)

    private fun click(key: String) {
        // Calls the click listener directly, as the framework does on a tap.
        pref(key).onPreferenceClickListener.onPreferenceClick(pref(key))
    }

    /** As the preference's dialog or switch does: the change listener decides, then the value is stored. */
    private fun choose(key: String, value: Any) {
        val preference = pref(key)
        // A listener that returns false stops the value from being stored, as with a rejected
        // encryption key. With no listener, the value is stored anyway.
        if (preference.onPreferenceChangeListener?.onPreferenceChange(preference, value) == false) return
        // Only list, text and two-state preferences are set. Any other kind is left as it is.
        when (preference) {
            is ListPreference -> preference.value = value as String
            is EditTextPreference -> preference.text = value as String
            is TwoStatePreference -> preference.isChecked = value as Boolean
        }
    }

    /** An item as the export writes it, under a new id and title. */
    private fun itemJson(id: String, title: String): JSONObject {
        // Takes the first exported item as a model. JSONArray.getJSONObject(0) throws if the
        // export holds no items.
        val exported = args.appDataSource.snapshot.toJson().getJSONArray("items").getJSONObject(0)
        // A new id and sync_id keep the copy from matching an existing item, and the tags are
        // emptied.
        return exported.put("id", id).put("sync_id", id).put("title", title).put("tags", JSONArray())
    }

    /** The file chooser's answer, as the fragment receives it. */
    private fun importFile(content: String) {
        // Written into the app's files directory under the same name, and overwritten on each
        // call.
        val file = File(activity.filesDir, "backup.json").apply { writeText(content) }
        fragment.onActivityResult(3, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun dialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
}
