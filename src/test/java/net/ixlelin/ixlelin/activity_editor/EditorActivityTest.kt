/*
 * Drives EditorActivity through its views and dialogs as a user would, then checks the item it
 * edited or created. Each test loads the app in @Before and closes the static database in @After.
 * Items are opened by id or created for a list view, and fields are changed by clicks. Dialogs are
 * answered after the main looper is idled. Results are read from the activity's result intent once
 * it finishes, and tests that save wait for that finish with idleUntil. Fields reach the Item only
 * on save, so every check on the item comes after save() or a confirmed dialog.
 */
package net.ixlelin.ixlelin.activity_editor

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListView
import app.groups.Priority
import app.groups.Recurrence
import app.groups.TagType
import app.groups.Weekday
import app.reminders.ApplicationInitializedEventArgs
import app.util.Clock
import app.util.DateConverter
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_schedule_rules.ScheduleRulesActivity
import net.ixlelin.ixlelin.activity_tag_picker.TagPickerActivity
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.concurrent.thread

/** The item editor's jobs, driven through its views as a user would. */
@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {
    /**
     * A getter, so every use reads the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IxlelinApp
    private lateinit var state: ApplicationInitializedEventArgs
    private val store get() = state.appDataSource
    /**
     * One timestamp, used for every change the tests make themselves.
     */
    private val ts = Clock.now()

    @Before
    fun load() {
        state = loadApp()
    }

    @After
    fun closeDatabase() {
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are in place when
     * it is returned.
     */
    private fun open(intent: Intent): EditorActivity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
    /**
     * Opens an existing item, which the editor finds by the "ITEM_ID" extra.
     */
    private fun edit(item: Item) = open(Intent(app, EditorActivity::class.java).putExtra("ITEM_ID", item.id))
    /**
     * Opens an empty editor for a new item, with defaults taken from the given view.
     */
    private fun create(view: ListView) = open(EditorActivity.createEditorIntent(app, view))

    /**
     * The item is added to the store only, not written to the database.
     */
    private fun newItem(title: String, list: ItemList, type: ItemType = ItemType.Action) =
        Item.create(title, list, type, ts, store).also { store.addItem(it) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /**
     * The dialog shown by a click is only posted, so the main looper is run first. The cast fails
     * if the newest dialog is not an appcompat AlertDialog.
     */
    private fun latestDialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun choose(index: Int) {
        // Clicks the row at this position. The position follows the order in which the dialog
        // lists its options.
        latestDialog().listView.performItemClick(null, index, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Dialog buttons deliver their clicks through the main looper.
    private fun press(dialog: DialogInterface, button: Int) {
        // The platform date and time pickers are android.app.AlertDialog subclasses, while the
        // editor's own dialogs are appcompat AlertDialogs. Each kind is asked for its button
        // through its own type.
        val view = if (dialog is android.app.AlertDialog) dialog.getButton(button) else (dialog as AlertDialog).getButton(button)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun save(activity: Activity) {
        activity.click(R.id.fab_save)
        // Saving finishes the activity, and the test continues once it is finishing.
        idleUntil { activity.isFinishing }
    }

    /**
     * The ids of the items the editor changed. The !! fails the test if the result carries none.
     */
    private fun affectedItems(activity: Activity) = shadowOf(activity).resultIntent.getStringArrayExtra("AFFECTED_ITEMS")!!.toList()

    /**
     * GregorianCalendar counts months from zero, so callers pass Calendar constants such as
     * Calendar.MARCH.
     */
    private fun date(year: Int, month: Int, day: Int) = DateConverter.toSeconds(GregorianCalendar(year, month, day))

    @Test
    fun opensAnItemOrANewOneForTheListShown() {
        val item = newItem("Call Bob", ItemList.Waiting)
        item.setNote("about the offer", ts)
        item.setTime(15, ts)
        item.setDueDate(date(2025, Calendar.MARCH, 3), ts)
        val editor = edit(item)
        assertEquals("Call Bob", editor.text(R.id.title_input))
        assertEquals("about the offer", editor.text(R.id.note_input))
        assertEquals("Waiting", editor.text(R.id.list_name))
        assertEquals("Action", editor.text(R.id.item_type))
        assertEquals("15 min", editor.text(R.id.time_estimate_text))
        assertEquals(DateConverter.toDisplayString(date(2025, Calendar.MARCH, 3)), editor.text(R.id.due_date_text))
        // An item in Waiting shows the contact button.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.button_contact)!!.visibility)

        // A new item from the Projects view starts as a Project, in the list shown as "Active".
        val newProject = create(ListView.COMPANION.ofProjects())
        assertEquals("", newProject.text(R.id.title_input))
        assertEquals("Project", newProject.text(R.id.item_type))
        assertEquals("Active", newProject.text(R.id.list_name))
    }

    @Test
    fun eachFieldEditedInTheFormReachesTheItem() {
        val item = newItem("Plan trip", ItemList.Next)
        val label = store.createTag("Travel", TagType.Label)
        val contact = store.createTag("Ann", TagType.Contact)
        val editor = edit(item)

        editor.click(R.id.button_time_estimate)
        choose(4) // null, 5, 10, 15, 30
        editor.click(R.id.button_energy)
        choose(3) // null, Low, Medium, High
        assertEquals("30 min", editor.text(R.id.time_estimate_text))

        editor.click(R.id.button_tags)
        // The tag picker is started for a result with request code 1, in multiselect mode. Its
        // result is then delivered as though the user had picked the label.
        val tagPick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(1, tagPick.requestCode)
        assertEquals(TagPickerActivity.Mode.TagMultiselect, tagPick.intent.getSerializableExtra("MODE"))
        shadowOf(editor).receiveResult(tagPick.intent, Activity.RESULT_OK, TagPickerActivity.createResultIntent(listOf(label.id)))
        // With a tag chosen, the "no tags" view is hidden.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.tags_empty)!!.visibility)

        // With notification permission granted and exact alarms allowed, the reminder button opens
        // a time picker.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        editor.click(R.id.button_reminder)
        // The time is set on the picker itself before the positive button is pressed, as a user's
        // choice would be.
        press(latestDialogOf<TimePickerDialog>().apply { updateTime(9, 30) }, DialogInterface.BUTTON_POSITIVE)
        assertEquals("09:30", editor.text(R.id.reminder_text))

        editor.click(R.id.button_due_date)
        press(latestDialogOf<DatePickerDialog>().apply { updateDate(2025, Calendar.MAY, 20) }, DialogInterface.BUTTON_POSITIVE)

        // Focus is switched on from the toolbar menu, not from a view in the form.
        editor.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_focus, 0)

        // Waiting for a contact picked in the tag picker's contact mode.
        editor.click(R.id.list_waiting)
        editor.click(R.id.button_contact)
        val contactPick = shadowOf(editor).nextStartedActivityForResult
        // The contact picker uses request code 5, so its result is routed separately from the tag
        // picker's request code 1.
        assertEquals(5, contactPick.requestCode)
        shadowOf(editor).receiveResult(contactPick.intent, Activity.RESULT_OK, TagPickerActivity.createResultIntent(listOf(contact.id)))
        assertEquals("Ann", editor.text(R.id.contact_text))

        // The box is read when saving; any refresh of the form before that resets it from the state.
        editor.findViewById<CheckBox>(R.id.complete_checkbox)!!.performClick()
        // Every field checked below reached the item only through this save.
        save(editor)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(listOf(item.id), affectedItems(editor))
        assertEquals(30, item.time)
        assertEquals(Priority.High, item.energy)
        assertEquals(listOf(label.id), item.tags.map { it.id })
        // 9:30 is stored as hours times 100 plus minutes: 9 × 100 + 30 = 930.
        assertEquals(930, item.notificationTime)
        assertEquals(date(2025, Calendar.MAY, 20), item.getDueDate())
        assertTrue(item.isCompleted)
        assertTrue(item.isFocused)
        assertEquals(ItemList.Waiting, item.list)
        assertEquals(contact.id, item.contactId)
    }

    /**
     * The same as latestDialog, but the caller names the dialog type. A mismatch fails at the
     * point of use.
     */
    private inline fun <reified T> latestDialogOf(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as T
    }

    @Test
    fun aScheduledActionGetsItsStartDateAndRepeatRule() {
        val item = newItem("Water plants", ItemList.Next)
        val editor = edit(item)
        editor.click(R.id.list_scheduled)
        // The repeat button appears only once the item is in Scheduled.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.button_repeat)!!.visibility)

        editor.click(R.id.button_start_date)
        press(latestDialogOf<DatePickerDialog>().apply { updateDate(2025, Calendar.JUNE, 2) }, DialogInterface.BUTTON_POSITIVE)
        editor.click(R.id.button_repeat)
        val rulePick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(2, rulePick.requestCode)
        // The start date picked in the editor is passed to the rule picker, which is started with
        // request code 2.
        assertEquals(date(2025, Calendar.JUNE, 2), ScheduleRulesActivity.intents.getStartExtra(rulePick.intent))
        val weekly = Recurrence.Companion.weekly(null, null, 1, listOf(Weekday.Monday), false, false, null)
        // The rule picker returns both the rule and a start date, June 9.
        shadowOf(editor).receiveResult(rulePick.intent, Activity.RESULT_OK, ScheduleRulesActivity.intents.createResultIntent(weekly, date(2025, Calendar.JUNE, 9)))
        assertEquals(weekly.describe(), editor.text(R.id.schedule_text))

        save(editor)
        assertEquals(ItemList.Scheduled, item.list)
        // The June 9 returned by the rule picker replaces the June 2 picked before.
        assertEquals(date(2025, Calendar.JUNE, 9), item.startDate)
        assertEquals(weekly, item.schedule)
    }

    @Test
    fun movingAProjectToTrashAsksAndTakesItsActionsAlong() {
        val project = newItem("Move house", ItemList.Next, ItemType.Project)
        val action = newItem("Pack books", ItemList.Next)
        action.setParent(project, ts)
        // The child link set just above must be visible to the store before the editor opens the
        // project.
        store.invalidateChildren()
        val editor = edit(project)

        editor.click(R.id.button_list)
        choose(3) // Next, Scheduled, Someday, Trash
        // Choosing Trash does not move anything by itself. The editor stays open until the
        // confirmation is answered.
        assertFalse(editor.isFinishing)
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE)
        idleUntil { editor.isFinishing }

        // Confirming moves the project and its action to Deleted, and both ids come back as
        // affected.
        assertEquals(setOf(project.id, action.id), affectedItems(editor).toSet())
        assertEquals(ItemList.Deleted, project.list)
        assertEquals(ItemList.Deleted, action.list)
    }

    @Test
    fun anInboxActionPutUnderANotebookBecomesANoteInNext() {
        val notebook = newItem("Recipes", ItemList.Next, ItemType.Notebook)
        val item = newItem("Pancakes", ItemList.Inbox)
        val editor = edit(item)

        editor.click(R.id.button_parent)
        val options = latestDialog().listView.adapter
        // The first option is always "Standalone". The notebook's row is then found by its title,
        // not by a fixed position.
        assertEquals("Standalone", (options.getItem(0) as app.reminders.ParentOption).title)
        choose((0 until options.count).first { (options.getItem(it) as app.reminders.ParentOption).title == "Recipes" })

        assertEquals("Recipes", editor.text(R.id.parent_name))
        // Choosing a notebook as parent turns the action into a Note in the form at once. On save
        // it also leaves the Inbox for Next.
        assertEquals("Note", editor.text(R.id.item_type))
        save(editor)
        assertEquals(notebook.id, item.parentId)
        assertEquals(ItemType.Note, item.type)
        assertEquals(ItemList.Next, item.list)
    }

    @Test
    fun enterAfterADashLineContinuesTheList() {
        val editor = edit(newItem("Shopping", ItemList.Next))
        val note = editor.findViewById<EditText>(R.id.note_input)!!
        note.setText("- milk")
        note.text.append("\n")
        // Appending a newline after a line that starts with "- " adds the same prefix to the new
        // line.
        assertEquals("- milk\n- ", note.text.toString())
    }

    @Test
    fun savingANewItemStoresItAndReturnsItsId() {
        val editor = create(ListView.COMPANION.ofNext())
        editor.type(R.id.title_input, "Buy stamps")
        save(editor)

        val created = store.items.single { it.title == "Buy stamps" }
        assertEquals(ItemList.Next, created.list)
        assertEquals(listOf(created.id), affectedItems(editor))
        // A new item's result does not ask the caller to skip its refresh.
        assertFalse(EditorActivity.isSkipRefresh(shadowOf(editor).resultIntent))
        var storedTitles = emptyList<String?>()
        // The database is read on a separate thread, and join() waits until the titles are in.
        thread { storedTitles = state.database.itemDao.getAll().map { it.title } }.join()
        assertTrue("Buy stamps" in storedTitles)
    }

    @Test
    fun aNewProjectOrNotebookPastTheFreeQuotaIsRefused() {
        // Three projects and three notebooks are made here. That is enough for the next of either
        // kind to be refused.
        repeat(3) { newItem("Project $it", ItemList.Next, ItemType.Project) }
        repeat(3) { newItem("Notebook $it", ItemList.Next, ItemType.Notebook) }
        val editor = create(ListView.COMPANION.ofProjects())
        editor.type(R.id.title_input, "One too many")
        // Each save attempt shows a refusal dialog, and its message names the kind that is over
        // quota.
        fun refusal(): String { editor.click(R.id.fab_save); return latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString() }
        assertTrue(refusal().contains("projects"))

        // The refused save leaves the save button working: as a notebook it is refused in turn.
        editor.click(R.id.list_notebooks)
        assertTrue(refusal().contains("notebooks"))
        // Neither refusal finishes the editor.
        assertFalse(editor.isFinishing)
        // The count is still six, the three of each made above, so neither refused item was added
        // to the store.
        assertEquals(6, store.items.count { it.type == ItemType.Project || it.type == ItemType.Notebook })
    }

    @Test
    fun backWithUnsavedChangesAsksToSaveOrDiscard() {
        val item = newItem("Old title", ItemList.Next)
        val discarding = edit(item)
        discarding.type(R.id.title_input, "New title")
        // With the title changed, back does not leave at once. It shows a dialog first.
        discarding.onBackPressed()
        assertFalse(discarding.isFinishing)
        // The negative button discards: the activity finishes and the item keeps its old title.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE)
        assertTrue(discarding.isFinishing)
        assertEquals("Old title", item.title)

        val saving = edit(item)
        saving.type(R.id.title_input, "New title")
        saving.onBackPressed()
        // The positive button saves, and the activity finishes only after that, so the test waits
        // before checking the title.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE)
        idleUntil { saving.isFinishing }
        assertEquals("New title", item.title)
    }
}
