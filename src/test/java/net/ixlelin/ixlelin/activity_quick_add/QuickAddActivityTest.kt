package net.ixlelin.ixlelin.activity_quick_add

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.groups.ItemList
import net.ixlelin.ixlelin.R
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuickAddActivityTest {
    private fun share(text: String?, subject: String? = null, type: String = "text/plain") =
        Intent(RuntimeEnvironment.getApplication(), QuickAddActivity::class.java)
            .setAction(Intent.ACTION_SEND).setType(type)
            .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, subject)

    @Test
    fun sharedTextBecomesAStarredInboxItem() {
        val args = loadApp()
        val activity = Robolectric.buildActivity(QuickAddActivity::class.java, share("Buy milk\n2 litres")).setup().get()
        val input = activity.findViewById<EditText>(R.id.searchInput)!!
        assertEquals("Buy milk", input.text.toString())

        activity.findViewById<View>(R.id.star)!!.performClick()
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)

        val item = args.appDataSource.items.single { it.title == "Buy milk" }
        assertEquals(ItemList.Inbox, item.list)
        assertEquals("2 litres", item.note)
        assertTrue(item.isStarred())
        awaitStored(args) { state -> state.items.any { it.title == "Buy milk" } }
    }

    @Test
    fun backWithTextAsksToSaveOrDiscard() {
        val args = loadApp()
        val activity = Robolectric.buildActivity(QuickAddActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.searchInput)!!.setText("Call Ann")

        activity.onBackPressed()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.isFinishing }

        assertEquals(1, args.appDataSource.items.count { it.title == "Call Ann" })
    }

    @Test
    fun sharedTextIsSplitIntoTitleAndNote() {
        val parser = SendIntentParser.Companion
        // A subject is the title and the whole text the note.
        assertEquals(SendIntentParser.SendIntentData("Recipe", "Flour\nEggs"), parser.parse(share(" Flour\nEggs ", " Recipe ")))
        // Without one, the first line is the title and the rest the note.
        assertEquals(SendIntentParser.SendIntentData("Buy milk", "2 litres\nfull fat"), parser.parse(share("Buy milk\n2 litres\nfull fat")))
        // A lone link is both; a lone line has no note.
        assertEquals(SendIntentParser.SendIntentData("https://x.org", "https://x.org"), parser.parse(share("https://x.org")))
        assertEquals(SendIntentParser.SendIntentData("Call Ann", null), parser.parse(share("Call Ann", "  ")))
        assertNull(parser.parse(share("Buy milk", type = "text/html")))
    }
}
