/*
 * Robolectric tests of the picker's create, edit and delete dialogs and of the free quota on
 * areas. Each test loads a fresh app, opens the picker in TagMultiselect and drives the most
 * recent AlertDialog through its buttons. Changes are checked first in the in-memory tags of
 * appDataSource and then, through awaitStored, in what the database holds, because saving finishes
 * asynchronously.
 */
package net.ixlelin.ixlelin.activity_tag_picker

import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.groups.TagType
import net.ixlelin.ixlelin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TagPickerDialogTest {
    /**
     * Callers load the app first, so the lists include tags created before launching.
     */
    private fun launch(): TagPickerActivity {
        val intent = TagPickerActivity.createIntent(RuntimeEnvironment.getApplication(), null, emptyList(), TagPickerActivity.Mode.TagMultiselect)
        val activity = Robolectric.buildActivity(TagPickerActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<RecyclerView>(R.id.labels)!!.adapter != null }
        return activity
    }

    /**
     * getLatestDialog gives the most recently shown dialog, so after a press that opens a second
     * dialog this returns the new one.
     */
    private fun latestDialog(): AlertDialog {
        idleUntil { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * With a condition that is already true, idleUntil runs the main looper once for 20 ms of
     * clock, so work posted by the click, such as a dismiss or a follow-up dialog, runs before the
     * asserts.
     */
    private fun AlertDialog.press(button: Int) {
        getButton(button).performClick()
        idleUntil { true }
    }

    @Test
    fun createEditAndDeleteATag() {
        val args = loadApp()
        val app = args.appDataSource
        val activity = launch()

        // Create: toolbar action, title, type Area.
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_create, 0)
        var dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.tagTitle)!!.setText("Work")
        dialog.findViewById<RadioButton>(R.id.typeArea)!!.isChecked = true
        dialog.press(DialogInterface.BUTTON_POSITIVE)
        // single() fails unless exactly one tag exists, which shows that the dialog created just
        // one.
        val work = app.tagList.single()
        assertEquals("Work", work.title)
        assertEquals(TagType.Area, work.type)

        // Edit: long press on the row, new title.
        val areas = activity.findViewById<RecyclerView>(R.id.areas)!!
        // Laid out by hand so that the row views exist for the long press.
        areas.measure(0, 0); areas.layout(0, 0, 1000, 2000)
        areas.getChildAt(0).performLongClick()
        dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.tagTitle)!!.setText("Office")
        dialog.press(DialogInterface.BUTTON_POSITIVE)
        // The in-memory tag changes at once; the stored copy is awaited on the next line because
        // the save completes later.
        assertEquals("Office", app.getTag(work.id)!!.title)
        awaitStored(args) { it.tags.map { t -> t.title } == listOf("Office") }

        // Delete: long press, Delete, confirm.
        areas.getChildAt(0).performLongClick()
        // Neutral is the edit dialog's Delete; it opens a confirm dialog, and the positive button
        // of that dialog deletes the tag.
        latestDialog().press(DialogInterface.BUTTON_NEUTRAL)
        latestDialog().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(app.tagList.isEmpty())
        awaitStored(args) { it.tags.isEmpty() }
    }

    @Test
    fun aNewAreaPastTheFreeQuotaIsRefusedWithAMessage() {
        val app = loadApp().appDataSource
        app.createTag("Work", TagType.Area)
        val activity = launch()

        // This skips the dialog and calls its result handler directly with no existing tag and a
        // new Area title, while one Area already exists.
        activity.applyTagChange(null, "Home", TagType.Area, null, 1)

        assertEquals(listOf("Work"), app.tagList.map { it.title })
        assertEquals(activity.getString(R.string.feature_locked, "areas"), ShadowToast.getTextOfLatestToast())
        // A label is not limited.
        activity.applyTagChange(null, "Errands", TagType.Label, null, 1)
        assertEquals(2, app.tagList.size)
        // There is still one toast: the label was created without any message.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun theColourChosenIsTheOneStored() {
        val args = loadApp()
        launch().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_create, 0)
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.tagTitle)!!.setText("Garden")
        // The button is clicked rather than set checked, so any click listener on the colour
        // button runs.
        dialog.findViewById<RadioButton>(R.id.colorGreen)!!.performClick()
        dialog.press(DialogInterface.BUTTON_POSITIVE)

        // The title and colour pair is compared as read back from the database, after the
        // asynchronous save.
        awaitStored(args) { it.tags.map { t -> t.title to t.color } == listOf("Garden" to 6337352) } // green
    }

    @Test
    fun aTagWithAColourOutsideThePaletteOpensForEditingAndKeepsIt() {
        val app = loadApp().appDataSource
        val tag = app.createTag("Imported", TagType.Label)
        // A colour that the test name puts outside the dialog's palette, so no colour button
        // matches it when the dialog opens.
        tag.setColor(0x123456, 0)
        val labels = launch().findViewById<RecyclerView>(R.id.labels)!!
        labels.measure(0, 0); labels.layout(0, 0, 1000, 2000)
        labels.getChildAt(0).performLongClick()
        // Saving without touching anything has to leave the unmatched colour in place rather than
        // replace it with a palette choice.
        latestDialog().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0x123456, app.getTag(tag.id)!!.color)
    }
}
