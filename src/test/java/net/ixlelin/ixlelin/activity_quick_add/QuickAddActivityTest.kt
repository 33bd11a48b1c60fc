/*
 * Drives QuickAddActivity under Robolectric the three ways the app reaches it: from a share
 * intent, from a plain start, and from a tap on the quick-add notification that MainActivity
 * posts. Each test loads the app through loadApp, whose result gives the item store. Each test
 * submits text by firing the IME send action on the search field, then looks for the item in that
 * store. Three of them also pass a check on the stored state to awaitStored. SendIntentParser's
 * split of shared text is tested on its own, with no activity.
 */
package net.ixlelin.ixlelin.activity_quick_add

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.groups.ItemList
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_main.MainActivity
import net.ixlelin.ixlelin.activity_tag_picker.awaitStored
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuickAddActivityTest {
    /**
     * Builds an ACTION_SEND intent aimed at QuickAddActivity. Text and subject go in as given,
     * even when null. The type can be changed so a test can send one that the parser refuses.
     */
    private fun share(text: String?, subject: String? = null, type: String = "text/plain") =
        Intent(RuntimeEnvironment.getApplication(), QuickAddActivity::class.java)
            .setAction(Intent.ACTION_SEND).setType(type)
            .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, subject)

    @Test
    fun sharedTextBecomesAStarredInboxItem() {
        val args = loadApp()
        // The shared text has no subject, so its first line fills the input field and the rest is
        // kept as the note, as the asserts below show.
        val activity = Robolectric.buildActivity(QuickAddActivity::class.java, share("Buy milk\n2 litres")).setup().get()
        val input = activity.findViewById<EditText>(R.id.searchInput)!!
        assertEquals("Buy milk", input.text.toString())

        // The star is toggled before the send, which is what marks the new item as starred.
        activity.findViewById<View>(R.id.star)!!.performClick()
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)

        // single fails if the send made no item with this title or more than one.
        val item = args.appDataSource.items.single { it.title == "Buy milk" }
        assertEquals(ItemList.Inbox, item.list)
        assertEquals("2 litres", item.note)
        assertTrue(item.isStarred())
        awaitStored(args) { state -> state.items.any { it.title == "Buy milk" } }
    }

    @Test
    fun backWithTextAsksToSaveOrDiscard() {
        val args = loadApp()
        // Each call opens a new activity with no intent, types text and presses back. It then
        // answers the dialog with the given button, and waiting for isFinishing shows that either
        // answer closes the screen.
        fun back(text: String, button: Int) {
            val activity = Robolectric.buildActivity(QuickAddActivity::class.java).setup().get()
            activity.findViewById<EditText>(R.id.searchInput)!!.setText(text)
            activity.onBackPressed()
            // Waits until the save-or-discard dialog is showing before one of its buttons is
            // clicked.
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idleUntil { activity.isFinishing }
        }

        // The positive button saves exactly one item with the typed title, and the negative one
        // leaves none.
        back("Call Ann", DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, args.appDataSource.items.count { it.title == "Call Ann" })
        back("Call Bob", DialogInterface.BUTTON_NEGATIVE)
        assertTrue(args.appDataSource.items.none { it.title == "Call Bob" })
    }

    @Test
    fun theQuickAddNotificationOpensQuickAdd() {
        val args = loadApp()
        val context = RuntimeEnvironment.getApplication()
        // The switch is written straight to the default shared preferences and the permission is
        // granted before MainActivity starts. This is what its startup needs in order to post the
        // notification awaited below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("enable_quick_add_switch", true).commit()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }

        // The notification's content PendingIntent is unwrapped to the Intent it would fire. That
        // intent must target QuickAddActivity, and the same intent then starts the activity.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(QuickAddActivity::class.java.name, tap.component!!.className)
        val input = Robolectric.buildActivity(QuickAddActivity::class.java, tap).setup().get().findViewById<EditText>(R.id.searchInput)!!
        input.setText("Water the roses")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // A title typed with no note and no share still lands in the Inbox list.
        awaitStored(args) { state -> state.items.any { it.title == "Water the roses" && it.list == ItemList.Inbox } }
    }

    @Test
    fun sharedTextIsSplitIntoTitleAndNote() {
        // The parser is called directly on built intents. Subject and text are trimmed, as the
        // padded inputs in the first case show.
        val parser = SendIntentParser.Companion
        // A subject is the title and the whole text the note.
        assertEquals(SendIntentParser.SendIntentData("Recipe", "Flour\nEggs"), parser.parse(share(" Flour\nEggs ", " Recipe ")))
        // Without one, the first line is the title and the rest the note.
        assertEquals(SendIntentParser.SendIntentData("Buy milk", "2 litres\nfull fat"), parser.parse(share("Buy milk\n2 litres\nfull fat")))
        // A lone link is both; a lone line has no note.
        assertEquals(SendIntentParser.SendIntentData("https://x.org", "https://x.org"), parser.parse(share("https://x.org")))
        // A subject of only spaces counts as none, so the single line becomes the title and the
        // note stays null.
        assertEquals(SendIntentParser.SendIntentData("Call Ann", null), parser.parse(share("Call Ann", "  ")))
        // A type other than text/plain makes parse return null.
        assertNull(parser.parse(share("Buy milk", type = "text/html")))
    }
}
