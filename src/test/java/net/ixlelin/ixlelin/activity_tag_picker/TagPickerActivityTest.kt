/*
 * Robolectric tests that open the tag picker through createIntent, wait until the labels list has
 * an adapter because the data arrives asynchronously, then tap rows or the button and read the
 * SELECTED_TAGS array of the result intent. Before each launch, tags are created through the
 * appDataSource of a freshly loaded app, so the picker shows them once its load finishes. The last
 * test checks TagGroups directly, with no screen at all.
 */
package net.ixlelin.ixlelin.activity_tag_picker

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.groups.TagType
import app.groups.Task
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TagPickerActivityTest {
    /**
     * setup() takes the activity through create, start and resume, but the lists are filled later,
     * so an adapter on the labels list is the sign that loading is done.
     */
    private fun launch(mode: TagPickerActivity.Mode, selected: List<String>): ActivityController<TagPickerActivity> {
        val intent = TagPickerActivity.createIntent(RuntimeEnvironment.getApplication(), null, selected, mode)
        val controller = Robolectric.buildActivity(TagPickerActivity::class.java, intent).setup()
        idleUntil { controller.get().findViewById<RecyclerView>(R.id.labels)!!.adapter != null }
        return controller
    }

    /**
     * The list is measured and laid out here by hand into a 1000 by 2000 box so that getChildAt
     * finds row views; position is a child index, which equals the adapter position only while the
     * first row is on screen.
     */
    private fun RecyclerView.clickRow(position: Int) {
        measure(0, 0); layout(0, 0, 1000, 2000)
        getChildAt(position).performClick()
    }

    /**
     * Throws through !! if the activity set no result intent or the intent has no SELECTED_TAGS.
     */
    private fun resultTags(activity: TagPickerActivity) =
        shadowOf(activity).resultIntent.getStringArrayExtra("SELECTED_TAGS")!!.toList()

    @Test
    fun multiselectTicksAndRemovesTagsAndKeepsThemAcrossRotation() {
        val app = loadApp().appDataSource
        val home = app.createTag("Home", TagType.Label)
        val work = app.createTag("Work", TagType.Area)
        // Home starts selected; Work is the only row in the areas list.
        val controller = launch(TagPickerActivity.Mode.TagMultiselect, listOf(home.id))

        controller.get().findViewById<RecyclerView>(R.id.areas)!!.clickRow(0)
        // The selected row shows both; tapping Home's chip removes it.
        val selected = controller.get().findViewById<RecyclerView>(R.id.selected_tags)!!
        assertEquals(2, selected.adapter!!.itemCount)
        selected.clickRow(0)
        assertEquals(1, selected.adapter!!.itemCount)

        // The intent still names Home, yet the result after recreating holds only Work, so the
        // selection comes back from the saved state and is not rebuilt from the intent's list.
        controller.recreate()
        idleUntil { controller.get().findViewById<RecyclerView>(R.id.labels)!!.adapter != null }
        controller.get().findViewById<View>(R.id.fab)!!.performClick()
        assertEquals(listOf(work.id), resultTags(controller.get()))
    }

    @Test
    fun singleContactShowsOnlyContactsAndOneTapReturnsIt() {
        val app = loadApp().appDataSource
        app.createTag("Home", TagType.Label)
        val ann = app.createTag("Ann", TagType.Contact)
        // The Home label exists so that the hidden labels section is shown to hide real data.
        val activity = launch(TagPickerActivity.Mode.SingleContact, emptyList()).get()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.labels_section)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.areas_section)!!.visibility)
        val contacts = activity.findViewById<RecyclerView>(R.id.contacts)!!
        // A single tap both finishes the activity and sets RESULT_OK, with no confirm step.
        contacts.clickRow(0)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf(ann.id), resultTags(activity))
        // One-tap modes show no selection mark.
        assertEquals(View.GONE, contacts.getChildAt(0).findViewById<View>(R.id.tag_selection)!!.visibility)
    }

    @Test
    fun rotatingWhileTheDataStillLoadsKeepsTheScreen() {
        // Without loadApp, the data is still loading when recreate rebuilds the activity; the new
        // activity must still get its adapters and still hide the areas section for SingleContact.
        IxlelinDatabase.setInstance(null) // this test's app has not loaded its data yet
        val intent = TagPickerActivity.createIntent(RuntimeEnvironment.getApplication(), null, emptyList(), TagPickerActivity.Mode.SingleContact)
        val controller = Robolectric.buildActivity(TagPickerActivity::class.java, intent).setup().recreate()
        idleUntil { controller.get().findViewById<RecyclerView>(R.id.labels)!!.adapter != null }
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.areas_section)!!.visibility)
    }

    @Test
    fun tagsAreGroupedByTypeAndSortedByTitle() {
        // Tags are built with Task.create and never stored, and the labels are out of order, so
        // grouping and sorting by title are checked without a database.
        val tags = listOf(
            Task.Companion.create("b-label", TagType.Label, 1), Task.Companion.create("Ann", TagType.Contact, 1),
            Task.Companion.create("a-label", TagType.Label, 1), Task.Companion.create("Work", TagType.Area, 1)
        )
        val groups = TagGroups.COMPANION.group(tags)
        assertEquals(listOf("a-label", "b-label"), groups.labels.map { it.title })
        assertEquals(listOf("Work"), groups.areas.map { it.title })
        assertEquals(listOf("Ann"), groups.contacts.map { it.title })
    }
}
