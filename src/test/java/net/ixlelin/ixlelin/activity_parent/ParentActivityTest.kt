/*
 * Drives ParentActivity, the screen for one project's child actions, on projects that openProject
 * builds in a loaded store. It checks the title and rows, the fab that opens the editor, and the
 * result codes reported on back: 3 after a change and 4 when nothing changed. It also covers the
 * show-closed toggle, the contrast of the filter icon against both toolbars, and the tag chip and
 * priority filters. Each screen is built from ParentActivity.createIntent with the project's
 * actions view.
 */
package net.ixlelin.ixlelin.activity_parent

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListRow
import app.groups.ListView
import app.groups.Priority
import app.groups.TagType
import app.ui.list.TaskListAdapter
import app.util.Clock
import com.google.android.flexbox.FlexboxLayout
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_editor.EditorActivity
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Each test opens its own project with fresh child actions.
 */
@RunWith(RobolectricTestRunner::class)
class ParentActivityTest {
    @Test
    fun showsTheProjectsActionsAddsAChildAndReportsTheChange() {
        val activity = openProject("Move house", "Pack books", "Book a van")
        // The view is read back from the intent that createIntent built, so the editor's view can
        // be compared with it.
        val view = activity.intent.getSerializableExtra("APP_VIEW") as ListView
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The list is filled only after loading, so this polls for its adapter.
        idleUntil { list.adapter != null }

        assertEquals("Move house", activity.supportActionBar!!.title)
        val rows = TaskListAdapter.getItems(list.adapter as TaskListAdapter).map { it as ListRow }
        assertEquals(setOf("Pack books", "Book a van"), rows.mapNotNull { it.item?.title }.toSet())

        // The fab opens the editor for a new child of this view.
        activity.findViewById<View>(R.id.fab)!!.performClick()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(EditorActivity::class.java.name, editor.component!!.className)
        assertEquals(view.list, (editor.getSerializableExtra("APP_VIEW") as ListView).list)

        // Back from the editor, then back: the caller hears "modified" (3).
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, Intent())
        activity.onBackPressed()
        assertEquals(3, shadowOf(activity).resultCode)
    }

    @Test
    fun theInactiveFilterIconStandsOutOnBothToolbarsAndFromTheActiveOne() {
        val activity = openProject("Move house")
        // Reads the drawable's XML up to the first path tag and returns its android:fillColor as
        // an int, or 0 when the attribute is absent.
        fun fill(icon: Int) = activity.resources.getXml(icon).run {
            while (name != "path") next()
            getAttributeIntValue("http://schemas.android.com/apk/res/android", "fillColor", 0)
        }
        // colorPrimary of MainTheme stands for the main screen's toolbar, and the ColorDrawable
        // below is this screen's own toolbar.
        val mainToolbar = activity.obtainStyledAttributes(R.style.MainTheme, intArrayOf(R.attr.colorPrimary)).getColor(0, 0)
        for (toolbar in listOf((activity.findViewById<View>(R.id.toolbar)!!.background as ColorDrawable).color, mainToolbar))
            // The inactive icon must reach a contrast above 2.5 against each of the two toolbars.
            assertTrue(ColorUtils.calculateContrast(fill(R.drawable.filter_inactive), toolbar) > 2.5)
        // The active and inactive icons must also have different fills.
        assertNotEquals(fill(R.drawable.filter_active), fill(R.drawable.filter_inactive))
    }

    @Test
    fun closedActionsStartHiddenTheShowClosedToggleShowsAndHidesThemAndLeavingUnchangedReports4() {
        val activity = openProject("Paint the shed", "Buy paint", "Sand the walls") {
            // The completed action starts hidden, and only the open one is listed.
            if (it.title == "Sand the walls") it.setCompleted(true, Clock.now() - 2 * 86400)
        }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        idleUntil { list.adapter != null }
        // Every listed item, in folded groups (Done starts folded) too.
        fun titles() = TaskListAdapter.getItems(list.adapter as TaskListAdapter)
            .flatMap { (it as ListRow).group?.items ?: listOfNotNull(it.item) }.map { it.title }.toSet()
        fun toggle() { shadowOf(activity).clickMenuItem(R.id.menuShowClosed); idleUntil { true } }
        // Only the open action is counted before any toggle.
        assertEquals(setOf("Buy paint"), titles())

        // Each toggle flips the state: the first shows the closed action, and the second hides it
        // again.
        toggle()
        assertEquals(setOf("Buy paint", "Sand the walls"), titles())
        toggle()
        assertEquals(setOf("Buy paint"), titles())

        activity.onBackPressed()
        // Nothing was changed, so leaving reports 4, not the 3 that a change gives.
        assertEquals(4, shadowOf(activity).resultCode)
    }

    @Test
    fun theFilterSectionsTagChipAndPriorityNarrowTheChildren() {
        // The tag is made in the same store that is passed to openProject, so the chip and the
        // tagged children share it.
        val app = loadApp().appDataSource
        val errands = app.createTag("Errands", TagType.Label)
        val activity = openProject("Plan a party", "Send invites", "Buy cake", "Buy drinks", app = app) {
            if (it.title.startsWith("Buy")) it.tags.add(errands)
            if (it.title == "Buy drinks") it.setEnergy(Priority.High, Clock.now())
        }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        idleUntil { list.adapter != null }
        fun titles() = TaskListAdapter.getItems(list.adapter as TaskListAdapter).mapNotNull { (it as ListRow).item?.title }.toSet()

        // The chip for "Errands" keeps the two Buy items.
        activity.findViewById<FlexboxLayout>(R.id.tagContainer)!!.getChildAt(4).performClick() // after the four fixed views
        assertEquals(setOf("Buy cake", "Buy drinks"), titles())
        activity.findViewById<View>(R.id.priorityFilter)!!.performClick()
        // The dialog may be posted, so this waits until it exists; position 2 is High, which keeps
        // "Buy drinks".
        idleUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 0) // Low, Medium, High, ...
        assertEquals(setOf("Buy drinks"), titles())
    }

    /** The parent screen of a new project in a loaded app, with these actions as its children; each is stored, then prepared. */
    private fun openProject(title: String, vararg actions: String, app: ItemStore = loadApp().appDataSource,
                            prepare: (Item) -> Unit = {}): ParentActivity {
        val ts = Clock.now()
        // The project is added before its children, which take it as their parent.
        val project = Item.create(title, ItemList.Next, ItemType.Project, ts, app).also { app.addItem(it) }
        // Each action is created, given the project as parent, and stored, and only then passed to
        // prepare.
        for (name in actions) Item.create(name, ItemList.Next, ItemType.Action, ts, app).also { it.setParent(project, ts); app.addItem(it); prepare(it) }
        return Robolectric.buildActivity(ParentActivity::class.java, ParentActivity.createIntent(
            RuntimeEnvironment.getApplication(), ListView.COMPANION.ofProjectActions(project.id))).setup().get()
    }
}
