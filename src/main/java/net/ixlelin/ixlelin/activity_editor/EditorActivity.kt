/*
 * Edits a single item in one screen. The item is either an existing one looked up by the ITEM_ID
 * extra, or a new one seeded from the APP_VIEW list view or from defaults. Every edit goes into a
 * serializable EditorState held in currentState, and that state is written to the instance bundle
 * so it survives recreation. onCreate restores any saved state, then waits for the application
 * initialize callback to get the item store and repository before it binds the tag list, toolbar,
 * click handlers and fields on the UI thread. Each dialog, picker or child-activity result writes
 * into currentState and then calls refreshViews, which derives every label and every control's
 * visibility from that state. Saving copies the form into the state, checks plan limits, applies
 * the state to an Item, persists it through the repository, and finishes with the affected ids in
 * the result intent.
 */
package net.ixlelin.ixlelin.activity_editor

import android.Manifest
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.reminders.AppLogger
import app.reminders.ApplicationInitializedEventArgs
import app.reminders.BaseActivity
import app.reminders.ParentOption
import app.reminders.NoteChecklistAdapter
import app.reminders.ParentSelectorListAdapter as ParentSelectorAdapter
import core.TagListBinder
import app.reminders.AlarmPermissions.canScheduleAlarms as canScheduleExactAlarms
import app.reminders.DialogsKt.showConfirmDialog as showChoiceDialog
import app.reminders.DialogsKt.showDeleteDialog
import app.binding.ListScreenBinding
import dialogs.ConfirmDialog
import dialogs.DatePickerDialogFragment
import app.license.ProUpgradeHelper
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListKind
import app.groups.ListView
import app.groups.Priority
import app.groups.Task as Tag
import app.groups.TimeFormat
import app.groups.Timestamp
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_schedule_rules.ScheduleRulesActivity
import net.ixlelin.ixlelin.activity_tag_picker.TagPickerActivity
import net.ixlelin.ixlelin.ItemOrderKt.sortParents
import app.database.Repository
import app.util.Clock
import app.util.DateConverter.format as formatDate
import util.ensurePermissions
import util.hide
import util.show
import java.util.Calendar

/**
 * Acts as the listener for DatePickerDialogFragment picks through onPicked and for TagListBinder
 * events through onTagRemoved and onListUpdated; both tag events open the tag picker.
 */
class EditorActivity : BaseActivity(),
    DatePickerDialogFragment.PickerListener,
    TagListBinder.Listener {
    /**
     * Assigned only inside the initialize callback. Touching it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var app: ItemStore
    private lateinit var repo: Repository
    /**
     * Built in the initialize callback either from the existing item, from the passed list view,
     * or from defaults.
     */
    private lateinit var initialState: EditorState
    /**
     * Comes from the saved bundle in restoreState or from initialState in the initialize callback.
     * Nearly every method dereferences it with !!, so they may only run after one of those
     * assignments.
     */
    private var currentState: EditorState? = null
    /**
     * Non-null only when the activity was started with an ITEM_ID extra. Null means the save path
     * creates a new item.
     */
    private var item: Item? = null
    private lateinit var binding: ListScreenBinding
    /**
     * Captured in onCreateOptionsMenu. While it is null, updateFlagIcon does nothing.
     */
    private var menu: Menu? = null
    /**
     * Set to true by the save button and the save menu action before saveItem runs, so a second
     * tap does nothing. Only showLimitMessage sets it back to false; a successful save finishes
     * the activity instead.
     */
    private var isSaving = false

    /**
     * The same list object is handed to TagListBinder, so onActivityResult replaces its contents
     * in place and refreshViews then notifies the adapter.
     */
    private val tags: MutableList<Tag> = mutableListOf()
    private lateinit var tagListView: RecyclerView

    /**
     * Limit check for a new item. Returns true after showing the upgrade message, and the caller
     * must abort the save. Example: a new Project while hasRemainingProjects() is false shows the
     * "projects" message and returns true.
     */
    private fun checkPlanLimit(editorState: EditorState): Boolean {
        if (editorState.getType() == ItemType.Project && !app.hasRemainingProjects()) {
            showLimitMessage("projects")
            return true
        } else if (editorState.getType() == ItemType.Notebook && !app.hasRemainingNotebooks()) {
            showLimitMessage("notebooks")
            return true
        }
        return false
    }

    /**
     * Limit check for an existing item. It only counts against the plan when the type changes into
     * Project or Notebook. Example: an item that was already a Project and is still a Project
     * fails the first condition, so no limit is checked.
     */
    private fun checkItemLimit(item: Item, editorState: EditorState): Boolean {
        if (item.getType() != ItemType.Project && editorState.getType() == ItemType.Project && !app.hasRemainingProjects()) {
            showLimitMessage("projects")
            return true
        } else if (item.getType() != ItemType.Notebook && editorState.getType() == ItemType.Notebook && !app.hasRemainingNotebooks()) {
            showLimitMessage("notebooks")
            return true
        }
        return false
    }

    private fun showLimitMessage(feature: String) {
        // The save did not happen, so the save buttons must work again.
        isSaving = false
        ProUpgradeHelper.showLimitReached(this, feature)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Runs before initialize, so a state restored from the bundle takes precedence at the
        // currentState assignment further down.
        restoreState(savedInstanceState)
        // All view work in this callback is posted with runOnUiThread, so it runs on the UI thread
        // whichever thread delivers the callback.
        ixlelinApp.initialize { initArgs ->
            initArgs as ApplicationInitializedEventArgs
            app = initArgs.appDataSource
            repo = initArgs.repository
            // When an id is present, the item!! below requires the store to return a non-null item
            // for it.
            val itemId = intent.getSerializableExtra("ITEM_ID") as String?
            if (itemId != null) {
                item = app.getItem(itemId)
                initialState = EditorState.Companion.createFromItem(item!!)
            } else {
                // APP_VIEW is put in the intent by createEditorIntent. Any other value falls
                // through to the default state.
                val appView = intent?.getSerializableExtra("APP_VIEW")
                if (appView is ListView) {
                    initialState = EditorState.Companion.createFromView(appView, app.currentArea, app.tagsById, this@EditorActivity)
                    // a new child item only knows its parent's id, so look up the title
                    if (initialState.getParentId() != null && initialState.getParentTitle() == null) {
                        initialState.setParentTitle(app.getItem(initialState.getParentId()!!)?.title)
                    }
                } else {
                    initialState = EditorState.Companion.create(this@EditorActivity)
                }
                // The title gets focus and the keyboard only when a new item is being created.
                runOnUiThread { focusTitleField() }
            }
            // initialState is not read after this, so it becomes the edited state itself.
            currentState = currentState ?: initialState
            // Resolves the state's tag ids into tag objects for the chip list, sorted by title for
            // display.
            tags.addAll(app.getTagsByIds(currentState!!.getTags()))
            tags.sortBy { it.getTitle() }
            runOnUiThread {
                // The returned RecyclerView is kept in tagListView. refreshViews shows and hides
                // it, so it must be assigned before populateFields runs.
                tagListView = TagListBinder.bind(
                    findViewById<View>(R.id.tag_list) as RecyclerView,
                    tags,
                    TagListBinder.Size.Large,
                    this@EditorActivity
                )
                // setupToolbar runs before bindViews, which attaches the menu listener to that
                // toolbar. populateFields runs last because refreshViews needs every view and
                // tagListView in place.
                setupToolbar()
                bindViews()
                populateFields()
            }
        }
    }

    override fun onBackPressed() {
        handleBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        handleBackPressed()
        return true
    }

    /**
     * Copies the form into the state first, so typed but unsaved text counts as a change. The
     * dialog's save choice goes through saveItem, which finishes the activity on success.
     * super.onBackPressed inside the lambda calls the base implementation, not this override, so
     * it does not loop back here.
     */
    private fun handleBackPressed() {
        readFormIntoState()
        // Comparing with == true treats a null currentState, before initialization, as unchanged.
        if (currentState?.isChanged() == true) {
            ConfirmDialog(
                getString(R.string.unsaved_title),
                getString(R.string.unsaved_message),
                getString(R.string.save),
                { saveItem() },
                { super.onBackPressed() }
            ).show(supportFragmentManager, "ConfirmDialog")
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.editor, menu)
        this.menu = menu
        updateFlagIcon()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        Log.d("EditorActivity", "onStart()")
    }

    override fun onResume() {
        super.onResume()
        Log.d("EditorActivity", "onResume()")
    }

    override fun onPause() {
        super.onPause()
        Log.d("EditorActivity", "onPause()")
    }

    override fun onStop() {
        super.onStop()
        Log.d("EditorActivity", "onStop()")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("EditorActivity", "onDestroy()")
    }

    /**
     * A currentState that is still null is written as null; restoreState reads the value back from
     * the "EDITOR" key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("EditorActivity", "onSaveInstanceState()")
        outState.putSerializable("EDITOR", currentState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Must run after currentState is set, because the reminder block reads the stored notification
     * while binding.
     */
    private fun bindViews() {
        findViewById<EditText>(R.id.note_input)!!.addTextChangedListener(ListContinuationWatcher())
        findViewById<Toolbar>(R.id.toolbar)!!.setOnMenuItemClickListener { handleMenuItem(it) }

        //buttons
        findViewById<View>(R.id.button_list)?.let {
            it.hide()
            it.setOnClickListener {
                hideKeyboard()
                showMoveToListDialog()
            }
        }
        // Exceptions thrown while opening the parent picker are logged through AppLogger and not
        // rethrown.
        findViewById<View>(R.id.button_parent)?.setOnClickListener {
            try {
                AppLogger.INSTANCE.debug("EditorActivity", "hideKeyboard()")
                hideKeyboard()
                AppLogger.INSTANCE.debug("EditorActivity", "displayParentPicker()")
                showParentPicker()
            } catch (e: Exception) {
                AppLogger.INSTANCE.logException("EditorActivity", e)
            }
        }
        // Both the tags button and a click on the tag list go through onListUpdated, which opens
        // the tag picker.
        findViewById<View>(R.id.button_tags)?.setOnClickListener {
            hideKeyboard()
            onListUpdated()
        }
        findViewById<View>(R.id.tag_list)?.setOnClickListener {
            hideKeyboard()
            onListUpdated()
        }
        findViewById<View>(R.id.button_time_estimate)?.setOnClickListener {
            hideKeyboard()
            showTimeEstimatePicker()
        }
        findViewById<View>(R.id.button_energy)?.setOnClickListener {
            hideKeyboard()
            showEnergyPicker()
        }
        findViewById<View>(R.id.button_project_type)?.setOnClickListener {
            hideKeyboard()
            showProjectTypePicker()
        }
        findViewById<View>(R.id.button_contact)?.setOnClickListener {
            hideKeyboard()
            showContactPicker()
        }
        // The default hour and minute are computed once, when the views are bound, from the stored
        // notification or the current clock. The click handler reuses these captured values, so a
        // time picked later in the same session does not change the picker's starting time.
        findViewById<View>(R.id.button_reminder)?.let { view ->
            val hour = if (currentState!!.getNotification() != null) {
                TimeFormat.COMPANION.hours(currentState!!.getNotification()!!)
            } else {
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            }
            val minute = if (currentState!!.getNotification() != null) {
                TimeFormat.COMPANION.minutes(currentState!!.getNotification()!!)
            } else {
                Calendar.getInstance().get(Calendar.MINUTE)
            }
            view.setOnClickListener {
                hideKeyboard()
                showReminderTimePicker(view, hour, minute)
            }
        }
        findViewById<View>(R.id.button_start_date)?.setOnClickListener {
            hideKeyboard()
            showStartDatePicker()
        }
        findViewById<View>(R.id.button_due_date)?.setOnClickListener {
            hideKeyboard()
            showDueDatePicker()
        }
        findViewById<View>(R.id.button_repeat)?.setOnClickListener {
            hideKeyboard()
            showScheduleRules()
        }
        // The isSaving check makes repeated taps while a save is in flight do nothing.
        findViewById<FloatingActionButton>(R.id.fab_save)!!.setOnClickListener {
            if (!isSaving) {
                isSaving = true
                saveItem()
            }
        }
    }

    /**
     * On success, returnResult sets RESULT_OK with the affected ids and finishes the activity.
     */
    private fun saveItem() {
        saveItemWithCallback(::returnResult)
    }

    /**
     * Flips the focused flag in the state and recolors the toolbar icon to match.
     */
    private fun toggleFlag() {
        currentState!!.toggleFocused()
        updateFlagIcon()
    }

    /* rotation & destruction handling */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            currentState = savedInstanceState.getSerializable("EDITOR") as EditorState
        }
    }

    /**
     * Order matters here. The form is copied into the state, a blank title is filled, the limit is
     * checked, the state is applied to the item, and the item is made visible in the store. The
     * repository then saves asynchronously and passes the saved ids to callback when it completes.
     * list always holds exactly one item on this path, so returnResult gets a one-element array.
     */
    fun saveItemWithCallback(callback: (Array<String>) -> Unit) {
        readFormIntoState()

        // isBlank also catches titles made only of spaces, so "   " is saved as "New Item".
        if (currentState!!.getTitle().isBlank()) {
            currentState!!.setTitle("New Item")
        }

        val list = mutableListOf<Item>()

        // One timestamp in seconds is shared by createItem and applyToItem, so the creation and
        // update times agree.
        val timeSaved = Clock.currentTimeSeconds()

        if (item == null) {
            // When the limit is hit, the method returns before anything is created.
            // showLimitMessage has already reset isSaving so the user can save again.
            if (checkPlanLimit(currentState!!)) return
            // This local shadows the item field, so the field stays null after a new item is
            // created.
            val item = app.createItem(currentState!!, timeSaved)
            list.add(item)

            currentState!!.applyToItem(item, timeSaved, app)
            app.addVisible(item)
        } else {
            val item = item!!
            if (checkItemLimit(item, currentState!!)) return
            list.add(item)
            currentState!!.applyToItem(item, timeSaved, app)
            app.addVisible(item)
        }

        // Marks the state as saved before the asynchronous repository write, so a back press
        // during the write no longer sees changes.
        currentState!!.clearChanged()
        repo.saveItems(list) {
            callback(list.map { it.id }.toTypedArray())
        }
    }

    /**
     * SKIP_REFRESH is true only for an empty id array. Example: choosing Deleted on a never-saved
     * item returns arrayOf(), so isSkipRefresh reports true to the caller.
     */
    private fun returnResult(affectedItemIds: Array<String>) {
        val resultIntent = Intent()
        resultIntent.putExtra("AFFECTED_ITEMS", affectedItemIds)
        resultIntent.putExtra("SKIP_REFRESH", affectedItemIds.isEmpty())
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Returns true for every menu id, so no click reaches the default handling. Only action_save
     * and action_focus do anything.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                if (!isSaving) {
                    isSaving = true
                    saveItem()
                }
            }
            R.id.action_focus -> toggleFlag()
        }
        return true
    }

    /**
     * Inflates the editor menu onto the toolbar and shows an up arrow with an empty title.
     */
    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.inflateMenu(R.menu.editor)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle("")
    }

    /**
     * Actions that have a parent are labelled "Project Action". The when is exhaustive over the
     * four ItemType values, so adding a type requires a branch here.
     */
    private fun getItemTypeName(): String {
        return when (currentState!!.getType()) {
            ItemType.Action -> if (currentState!!.getParentId() == null) {
                "Action"
            } else {
                "Project Action"
            }
            ItemType.Project -> "Project"
            ItemType.Notebook -> "Notebook"
            ItemType.Note -> "Note"
        }
    }

    /**
     * Loads the title and note into the inputs once. After that, readFormIntoState is the only
     * path from those inputs back into the state.
     */
    private fun populateFields() {
        val titleField = findViewById<EditText>(R.id.title_input)!!
        titleField.setText(currentState!!.getTitle())

        val noteField = findViewById<EditText>(R.id.note_input)!!
        noteField.setText(currentState!!.getNote())

        updateFlagIcon()
        refreshViews()
    }


    /**
     * Rebuilds every label and control visibility from currentState. Every change made through a
     * picker or list button calls this afterwards.
     */
    private fun refreshViews() {
        //title
        val sectionHeader = findViewById<TextView>(R.id.list_name)!!
        // first throws NoSuchElementException if no ListKind key matches the state's list.
        sectionHeader.text = ListKind.values().first { it.key() == currentState!!.getList() }.getLabel(currentState!!.getType())
        //parent
        if (currentState!!.getType() == ItemType.Project || currentState!!.getType() == ItemType.Notebook) {
            findViewById<View>(R.id.button_parent)!!.hide()
        } else {
            val tv = findViewById<TextView>(R.id.parent_name)!!
            tv.text = if (currentState!!.getParentTitle() == null) "Standalone" else currentState!!.getParentTitle()
            findViewById<View>(R.id.button_parent)!!.show()
        }
        //type
        val typeTextView = findViewById<TextView>(R.id.item_type)!!
        typeTextView.text = getItemTypeName()

        //buttons/icons
        val timeEstimateControl = findViewById<View>(R.id.button_time_estimate)!!
        val energyControl = findViewById<View>(R.id.button_energy)!!
        val dueDateControl = findViewById<View>(R.id.button_due_date)!!
        val projectTypeControl = findViewById<View>(R.id.button_project_type)!!
        val startDateControl = findViewById<View>(R.id.button_start_date)!!
        val repeatControl = findViewById<View>(R.id.button_repeat)!!
        val contactControl = findViewById<View>(R.id.button_contact)!!

        //time/duration?
        if (!(currentState!!.getList() == ItemList.Scheduled)) {
            startDateControl.hide()
            repeatControl.hide()
        } else {
            startDateControl.show()
            if (currentState!!.getType() == ItemType.Action) {
                repeatControl.show()
            } else {
                repeatControl.hide()
            }
        }

        //context
        if (!(currentState!!.getList() == ItemList.Waiting)) {
            contactControl.hide()
        } else {
            contactControl.show()
        }

        //task completed
        binding.completedCheckBox.isEnabled = !(currentState!!.getList() ==
                ItemList.Archived)
        binding.completedCheckBox.isChecked = currentState!!.isCompleted()
        // The condition reduces to "type is neither Project nor Action". Notes and Notebooks
        // therefore never show the checkbox.
        if (!(currentState!!.getType() == ItemType.Project || currentState!!.getType() ==
                    ItemType.Action) && !(currentState!!.getType() == ItemType.Action)) {
            binding.completedCheckBox.hide()
        } else {
            // For Projects and Actions the checkbox shows unless the item is Scheduled and has a
            // schedule. Example: an Action in Scheduled with a schedule hides it, while the same
            // Action in Next shows it.
            if (!(currentState!!.getList() == ItemList.Scheduled) || !(currentState!!.getSchedule() != null)) {
                binding.completedCheckBox.show()
            } else {
                binding.completedCheckBox.hide()
            }
        }

        //visibility
        if ((currentState!!.getType() == ItemType.Project || currentState!!.getType() ==
                    ItemType.Action)) {
            timeEstimateControl.show()
            energyControl.show()
            dueDateControl.show()
        } else {
            timeEstimateControl.hide()
            energyControl.hide()
            dueDateControl.hide()
        }
        if (currentState!!.getType() == ItemType.Project) {
            projectTypeControl.show()
        } else {
            projectTypeControl.hide()
        }
        binding.buttonNotification.show()

        //texts
        findViewById<TextView>(R.id.reminder_text)!!.text = Item.timeOfDayLabel(currentState!!.getNotification())
        findViewById<TextView>(R.id.time_estimate_text)!!.text = Item.durationLabel(currentState!!.getTime())
        findViewById<TextView>(R.id.energy_text)!!.text = Item.energyLabel(currentState!!.getEnergy())
        findViewById<TextView>(R.id.project_type_text)!!.text = Item.projectTypeLabel(currentState!!.getNumParallelActions())
        findViewById<TextView>(R.id.contact_text)!!.text = currentState!!.getContactDisplayName()
        findViewById<TextView>(R.id.schedule_text)!!.text = currentState!!.getScheduleText()
        findViewById<TextView>(R.id.due_date_text)!!.text = currentState!!.getDueDateText()
        findViewById<TextView>(R.id.start_date_text)!!.text = currentState!!.getStartDateText()

        // The info row is always hidden here, although its parent and date texts are still filled
        // in for an existing item.
        findViewById<View>(R.id.info_row)!!.hide()

        item?.let {
            findViewById<TextView>(R.id.item_parent_text)!!.text = it.getParentLabel()
            findViewById<TextView>(R.id.item_date_text)!!.text = formatDate(it.getDueDate())
        }

        //tags/context
        val lblTagsEmpty = findViewById<TextView>(R.id.tags_empty)!!
        // Chooses between the tag chips and the empty label by counting the tag ids in the state,
        // not the rows in the tags list.
        if (currentState!!.getTags().count() > 0) {
            tagListView.show()
            lblTagsEmpty.hide()
        } else {
            tagListView.hide()
            lblTagsEmpty.show()
        }
        // Needed because onActivityResult changes the shared tags list in place.
        tagListView.adapter?.notifyDataSetChanged()
        // Restyles the list buttons and reattaches their listeners on every refresh, so the
        // selected button follows the state's list.
        setupSectionListeners()
    }

    /**
     * Tints the action_focus icon. Comparing with == true treats a null focused flag as off.
     */
    private fun updateFlagIcon() {
        val menu = menu
        if (menu != null) {
            val icon = menu.findItem(R.id.action_focus).icon
            if (currentState!!.getFocused() == true) {
                icon?.setColorFilter(ContextCompat.getColor(this, R.color.focus_on), PorterDuff.Mode.SRC_ATOP)
            } else {
                icon?.setColorFilter(ContextCompat.getColor(this, R.color.focus_off), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Each list button is styled as selected when the state is already in that list. Every click
     * clears the contact before moving, because a contact is shown only for Waiting.
     */
    private fun setupSectionListeners() {
        // Inbox button
        val inboxButton = findViewById<LinearLayout>(R.id.list_inbox)
        if (inboxButton != null) {
            styleButton(inboxButton, currentState!!.getList() == ItemList.Inbox)
            inboxButton.setOnClickListener {
                // Moving a Project or Notebook to Inbox asks for confirmation first, because its
                // children move as well. Cancel does nothing.
                if (currentState!!.getType() != ItemType.Project && currentState!!.getType() != ItemType.Notebook) {
                    currentState!!.clearContact()
                    currentState!!.moveToInbox()
                    refreshViews()
                } else {
                    showChoiceDialog(
                        this,
                        "Are you sure?",
                        "Moving this item to Inbox will also move all of its children to Inbox.",
                        "Move",
                        "Cancel",
                        {
                            currentState!!.clearContact()
                            currentState!!.moveToInbox()
                            refreshViews()
                        },
                        {}
                    )
                }
            }
        }

        // Next button
        val nextButton = findViewById<LinearLayout>(R.id.list_next)
        if (nextButton != null) {
            styleButton(nextButton, currentState!!.getList() == ItemList.Next)
            nextButton.setOnClickListener {
                currentState!!.clearContact()
                currentState!!.moveToNext()
                refreshViews()
            }
        }

        // Waiting button
        val waitingButton = findViewById<LinearLayout>(R.id.list_waiting)
        if (waitingButton != null) {
            styleButton(waitingButton, currentState!!.getList() == ItemList.Waiting)
            // Both sides of this test check for Project, so only Projects hide the Waiting button.
            if (!(currentState!!.getType() == ItemType.Project ||
                        currentState!!.getType() == ItemType.Project)) {
                waitingButton.show()
            } else {
                waitingButton.hide()
            }
            waitingButton.setOnClickListener {
                currentState!!.clearContact()
                currentState!!.moveToWaiting()
                refreshViews()
            }
        }

        // Schedule button
        val scheduleButton = findViewById<LinearLayout>(R.id.list_scheduled)
        if (scheduleButton != null) {
            styleButton(scheduleButton, currentState!!.getList() == ItemList.Scheduled)
            scheduleButton.setOnClickListener {
                currentState!!.clearContact()
                currentState!!.moveToScheduled()
                refreshViews()
            }
        }

        // Someday button
        val somedayButton = findViewById<LinearLayout>(R.id.list_someday)
        if (somedayButton != null) {
            styleButton(somedayButton, currentState!!.getList() == ItemList.Someday)
            if (currentState!!.getType() == ItemType.Notebook) {
                somedayButton.hide()
            } else {
                somedayButton.show()
            }
            somedayButton.setOnClickListener {
                currentState!!.clearContact()
                currentState!!.moveToSomeday()
                refreshViews()
            }
        }

        // Projects button
        val projectsButton = findViewById<LinearLayout>(R.id.list_projects)
        if (projectsButton != null) {
            // The Projects and Notebooks buttons change the type, not the list, so they are never
            // styled as selected.
            styleButton(projectsButton, false)
            if (currentState!!.getType() == ItemType.Project) {
                projectsButton.hide()
            } else {
                projectsButton.show()
            }
            projectsButton.setOnClickListener {
                currentState!!.clearContact()
                // Turning the item into a project takes the application config.
                currentState!!.setProject(ixlelinApp.config)
                refreshViews()
            }
        }

        // Notebooks button
        val notebooksButton = findViewById<LinearLayout>(R.id.list_notebooks)
        if (notebooksButton != null) {
            styleButton(notebooksButton, false)
            if (currentState!!.getType() == ItemType.Notebook) {
                notebooksButton.hide()
            } else {
                notebooksButton.show()
            }
            notebooksButton.setOnClickListener {
                currentState!!.clearContact()
                currentState!!.setNotebook()
                refreshViews()
            }
        }
    }

    /**
     * Assumes the button's first child is an AppCompatImageView and its second a TextView. Any
     * other layout fails the casts with ClassCastException.
     */
    fun styleButton(button: LinearLayout, isSelected: Boolean) {
        val selectedBgColor = themedColor(R.color.selected_bg)
        val selectedIconColor = themedColor(R.color.selected_fg)
        val unselectedBgColor = themedColor(R.color.unselected_bg)
        val unselectedIconTextColor = themedColor(R.color.unselected_fg)

        val icon = button.getChildAt(0) as AppCompatImageView
        val text = button.getChildAt(1) as TextView

        if (isSelected) {
            button.setBackgroundColor(selectedBgColor)
            icon.setColorFilter(selectedIconColor, PorterDuff.Mode.SRC_ATOP)
            text.setTextColor(selectedIconColor)
        } else {
            button.setBackgroundColor(unselectedBgColor)
            icon.setColorFilter(unselectedIconTextColor, PorterDuff.Mode.SRC_ATOP)
            text.setTextColor(unselectedIconTextColor)
        }
    }

    /**
     * Copies the checkbox, title and note inputs into the state. Line separators in the title
     * become spaces, so "a\nb" is stored as "a b". A blank note, such as "  ", is stored as null
     * rather than as whitespace.
     */
    private fun readFormIntoState() {
        currentState!!.setCompleted(binding.completedCheckBox.isChecked)
        currentState!!.setTitle(
            findViewById<EditText>(R.id.title_input)!!.text.toString()
                .replace(System.getProperty("line.separator")!!, " ")
        )
        val noteData = findViewById<EditText>(R.id.note_input)!!.text
        if (!noteData.isNullOrBlank()) {
            currentState!!.setNote(noteData.toString())
        } else {
            currentState!!.setNote(null)
        }
    }

    /**
     * Uses the scroll view's window token, so it works whichever field holds focus.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.scrollView.windowToken, 0)
    }

    /**
     * The keyboard is forced visible only when the title field actually takes focus.
     */
    private fun focusTitleField() {
        val nameField = findViewById<EditText>(R.id.title_input)!!
        if (nameField.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Which target lists are offered depends on the item type. For example, a Notebook can only go
     * to Next or Deleted. The labels come from each ListKind for the current type.
     */
    private fun showMoveToListDialog() {
        val oldList = currentState!!.getList()

        val options = when (currentState!!.getType()) {
            ItemType.Action -> listOf(
                ListKind.Inbox,
                ListKind.Next,
                ListKind.Waiting,
                ListKind.Scheduled,
                ListKind.Someday,
                ListKind.Projects,
                ListKind.Notebooks,
                ListKind.Deleted
            )
            ItemType.Project -> listOf(ListKind.Next, ListKind.Scheduled, ListKind.Someday, ListKind.Deleted)
            ItemType.Notebook -> listOf(ListKind.Next, ListKind.Deleted)
            ItemType.Note -> listOf(ListKind.Inbox, ListKind.Next, ListKind.Scheduled, ListKind.Deleted)
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Move to List")

        val names = options.map { list ->
            list.getLabel(currentState!!.getType())
        }.toTypedArray()

        builder.setItems(names) { _, which ->
            val selected = options[which]

            // Leaving the Waiting list clears the contact, which is only shown there.
            if (selected.listId() != oldList.id() && oldList == ItemList.Waiting) {
                currentState!!.clearContact()
            }
            if (selected.listId() == ItemList.Inbox.id()) {
                currentState!!.moveToInbox()
            } else if (selected.listId() == ItemList.Scheduled.id()) {
                currentState!!.moveToScheduled()
            } else if (selected.listId() === ItemList.Deleted.id()) {
                if (item != null) {
                    showDeleteDialog(this, "", "Do move this item to Trash?") {
                        val toDelete = app.deleteWithChildren(item!!, Clock.currentTimeSeconds()).toList()
                        repo.saveItems(toDelete) {
                            returnResult(toDelete.map { it.id }.toTypedArray())
                        }
                    }
                } else {
                    returnResult(arrayOf())
                }
            } else {
                // Projects and Notebooks change the item's type through setProject or setNotebook.
                // Every other choice sets the list by its key.
                when (val target = options[which]) {
                    ListKind.Projects -> {
                        currentState!!.setProject(ixlelinApp.config)
                    }
                    ListKind.Notebooks -> {
                        currentState!!.setNotebook()
                    }
                    else -> {
                        currentState!!.setList(target.key())
                    }
                }
            }
            // Runs straight after the choice, including on the Deleted path, where the delete
            // dialog acts later.
            refreshViews()
        }
        builder.show()
    }

    /**
     * Offers only active items that can be parents, ordered by sortParents for the current type.
     * Each option records whether it is a notebook and whether it lies outside Next.
     */
    private fun showParentPicker() {
        AppLogger.INSTANCE.debug("EditorActivity", "parentItems")
        val items = app.items.filter { it.isActive && it.canBeParent() }

        AppLogger.INSTANCE.debug("EditorActivity", "orderedParentItems")
        val orderedItems = sortParents(currentState!!.getType(), items)

        AppLogger.INSTANCE.debug("EditorActivity", "parentOptions")
        val options = orderedItems.map { ParentOption(it.getId(),
            false,
            it.getType() == ItemType.Notebook,
            it.getList() != ItemList.Next,
            it.getTitle()) }.toMutableList()

        val standaloneOption = ParentOption(
            null,
            true,
            false,
            false,
            "Standalone"
        )

        AppLogger.INSTANCE.debug("EditorActivity", "options")
        // Notes get no "Standalone" option. For other types it is placed first, and the same
        // options list is rebuilt in place, so index which in the click handler matches the
        // adapter rows.
        if (currentState!!.getType().code() != ItemType.Note.code()) {
            val finalList = listOf(standaloneOption) + options
            options.clear()
            options.addAll(finalList)
        }

        AppLogger.INSTANCE.debug("EditorActivity", "Builder()")
        val builder = AlertDialog.Builder(this)

        AppLogger.INSTANCE.debug("EditorActivity", "setTitle()")
        builder.setTitle("Move to Parent")

        AppLogger.INSTANCE.debug("EditorActivity", "setAdapter()")
        builder.setAdapter(ParentSelectorAdapter(this, options)) { _, which ->
            val selectedId = options[which].itemId
            // The Standalone row carries a null id, and so does an id the store no longer
            // resolves; both end in the no-parent branch.
            val parent = if (selectedId == null) null else app.getItem(selectedId)

            if (parent != null) {
                // The type follows the parent. An Action placed under a Notebook becomes a Note,
                // and a Note placed under a Project becomes an Action in Next. An item still in
                // Inbox moves to Next once it has a parent.
                if (currentState!!.getType() == ItemType.Action &&
                    parent.getType() == ItemType.Notebook
                ) {
                    currentState!!.setType(ItemType.Note)
                } else if (currentState!!.getType() == ItemType.Note &&
                    parent.getType() == ItemType.Project
                ) {
                    currentState!!.setType(ItemType.Action)
                    currentState!!.setList(ItemList.Next)
                }
                if (currentState!!.getList() == ItemList.Inbox) {
                    currentState!!.setList(ItemList.Next)
                }
                currentState!!.setParent(parent.getId(), parent.getTitle())
            } else {
                // Choosing Standalone clears both the parent id and the parent title.
                currentState!!.setParent(null, null)
            }
            refreshViews()
        }

        AppLogger.INSTANCE.debug("EditorActivity", "show()")
        builder.show()
    }

    /**
     * The index picked in the dialog maps back to projectTypes, so index 0 stores null and index 1
     * stores 1.
     */
    private fun showProjectTypePicker() {
        val projectTypes: MutableList<Int?> = ArrayList()
        projectTypes.add(null)
        projectTypes.add(1)

        val options = projectTypes.map { Item.projectTypeLabel(it) }

        showOptionsDialog("Project Type", options.toTypedArray()) { which: Int ->
            currentState!!.setNumParallelActions(projectTypes[which])
            refreshViews()
        }
    }

    /**
     * Index 0 stores a null energy and indexes 1 to 3 store Low, Medium and High.
     */
    private fun showEnergyPicker() {
        val energyLevels: MutableList<Priority?> = ArrayList()
        energyLevels.add(null)
        energyLevels.add(Priority.Low)
        energyLevels.add(Priority.Medium)
        energyLevels.add(Priority.High)

        val options = energyLevels.map { Item.energyLabel(it) }.toTypedArray()
        showOptionsDialog("Energy", options) { which: Int ->
            currentState!!.setEnergy(energyLevels[which])
            refreshViews()
        }
    }

    /**
     * Labels and values share one index, so picking index 4 stores 30. Values run from 5 up to 10
     * * 60, with null at index 0.
     */
    private fun showTimeEstimatePicker() {
        val timeEstimates: MutableList<Int?> = ArrayList()
        timeEstimates.add(null)
        timeEstimates.add(5)
        timeEstimates.add(10)
        timeEstimates.add(15)
        timeEstimates.add(30)
        timeEstimates.add(45)
        timeEstimates.add(60)
        timeEstimates.add(2 * 60)
        timeEstimates.add(4 * 60)
        timeEstimates.add(8 * 60)
        timeEstimates.add(10 * 60)

        val options = timeEstimates.map { Item.durationLabel(it) }.toTypedArray()
        showOptionsDialog("Time Estimate", options) { which: Int ->
            currentState!!.setTime(timeEstimates[which])
            refreshViews()
        }
    }

    /**
     * refreshViews runs after the callback even though each caller's callback already refreshes,
     * so the views are rebuilt twice per pick.
     */
    fun showOptionsDialog(
        title: String,
        options: Array<String>,
        callback: (Int) -> Unit
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setItems(options) { _, which: Int ->
            callback(which)
            refreshViews()
        }
        builder.show()
    }

    /**
     * The rules screen's result comes back under request code 2 in onActivityResult.
     */
    private fun showScheduleRules() {
        val currentSchedule = currentState!!.getSchedule()
        val intent = ScheduleRulesActivity.intents.createIntent(
            this,
            currentSchedule, currentState!!.getStartDate()
        )
        startActivityForResult(intent, 2)
    }

    /**
     * Sends the state's tag ids as the current selection. The result arrives under request code 1.
     */
    private fun showTagPicker() {
        val selection = currentState!!.getTags().map { it }

        val intent = TagPickerActivity.createIntent(
            this,
            currentState!!.getItemId(),
            selection,
            TagPickerActivity.Mode.TagMultiselect
        )

        startActivityForResult(intent, 1)
    }

    /**
     * Passes the current contact, if any, as a single-item selection. The result arrives under
     * request code 5.
     */
    private fun showContactPicker() {
        val selection = if (currentState!!.getContactId() == null) {
            emptyList()
        } else {
            listOf(currentState!!.getContactId()!!)
        }

        val intent = TagPickerActivity.createIntent(
            this,
            currentState!!.getItemId(),
            selection,
            TagPickerActivity.Mode.SingleContact
        )

        startActivityForResult(intent, 5)
    }

    /**
     * The picked date comes back through onPicked with PickerType.StartDate.
     */
    private fun showStartDatePicker() {
        val datePicker = DatePickerDialogFragment.newInstance(
            if (currentState!!.getStartDate() == null) {
                null
            } else {
                Timestamp(
                    currentState!!.getStartDate()!!
                )
            },
            DatePickerDialogFragment.PickerType.StartDate
        )
        datePicker.show(supportFragmentManager, "start date picker")
    }

    private fun showDueDatePicker() {
        val datePicker = DatePickerDialogFragment.newInstance(
            if (currentState!!.getDueDate() == null) {
                null
            } else {
                Timestamp(
                    currentState!!.getDueDate()!!
                )
            },
            DatePickerDialogFragment.PickerType.DueDate
        )
        datePicker.show(supportFragmentManager, "due date picker")
    }


    /**
     * On Android 14 and later, the settings screen for exact alarms opens when they cannot be
     * scheduled. In both the permission and the alarm case the picker is not shown, so the user
     * must tap again after granting.
     */
    private fun showReminderTimePicker(view: View, defaultHour: Int, defaultMinute: Int) {
        val context = view.context

        // Android 13+ needs the notification permission before a reminder can be set
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ensurePermissions(
                this,
                listOf(Manifest.permission.POST_NOTIFICATIONS),
                1
            )
            if (!granted) {
                return
            }
        }

        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!canScheduleExactAlarms(alarmManager)) {
                context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                return
            }
        }

        val timePickerDialog = TimePickerDialog(
            context,
            { _, hourOfDay: Int, minute: Int ->
                // stored as hhmm
                val time = hourOfDay * 100 + minute
                currentState!!.setNotification(time)
                refreshViews()
            }, defaultHour, defaultMinute, DateFormat.is24HourFormat(
                context
            )
        )
        // Cancelling the picker removes any existing reminder instead of keeping it.
        timePickerDialog.setOnCancelListener {
            currentState!!.setNotification(null)
            refreshViews()
        }
        timePickerDialog.show()
    }

    /**
     * Acts on the returned data whenever it is non-null; resultCode is not checked. For schedules
     * (code 2), a null schedule leaves the state unchanged. For contacts (code 5), the first
     * returned tag becomes the contact and an empty result clears it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            if (requestCode == 1) {
                val tags = TagPickerActivity.parseResultTags(data, app.tagsById)
                currentState!!.setTags(tags)
                // Removing the list from itself empties it before the picked tags are added, so
                // the chips show exactly the new selection.
                this.tags.removeAll(this.tags)
                this.tags.addAll(tags)
                refreshViews()
            } else if (requestCode == 2) {
                val schedule = ScheduleRulesActivity.intents.getScheduleExtra(data)
                if (schedule != null) {
                    currentState!!.setScheduleAndStart(schedule, ScheduleRulesActivity.intents.getStartExtra(data))
                }
                refreshViews()
            } else if (requestCode == 5) {
                val tags = TagPickerActivity.parseResultTags(data, app.tagsById)
                if (tags.isEmpty()) {
                    currentState!!.setContact(null, null)
                } else {
                    currentState!!.setContact(
                        tags.first().getId(),
                        tags.first().getTitle()
                    )
                }
                refreshViews()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Continues a dash list when a new line is typed after a list line
    private class ListContinuationWatcher : TextWatcher {
        private var beforeText: CharSequence? = null
        private var start = 0
        private var count = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            beforeText = s.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            this.start = start
            this.count = count
        }

        override fun afterTextChanged(s: Editable?) {
            val editable = s!!
            // Reacts only when characters were inserted and the first inserted one is a newline.
            // Example: typing Enter at the end of "- milk" gives start 6. If isListLine accepts "-
            // milk", "- " is inserted at 7. The nested callback for that insert sees '-' at 7, so
            // it adds nothing more.
            if (editable.length > start && count != 0 && editable[start] == '\n') {
                val line =
                    beforeText!!.subSequence(0, start).lines()
                if (line.size > 0) {
                    val lastLine: String = line.last()
                    val listItemMatcher = NoteChecklistAdapter.isListLine(lastLine)
                    if (listItemMatcher) {
                        editable.insert(start + 1, "- ")
                        // Keeps the snapshot in step with the text after the extra insert.
                        beforeText = editable.toString()
                    }
                }
            }
        }
    }

    /**
     * A start date pick must carry a date because of the !!. A due date may be null, which clears
     * it.
     */
    override fun onPicked(date: Timestamp?, pickerType: DatePickerDialogFragment.PickerType) {
        when (pickerType) {
            DatePickerDialogFragment.PickerType.StartDate -> currentState!!.setStartDate(
                date!!
            )
            DatePickerDialogFragment.PickerType.DueDate -> currentState!!.setDueDate(date)
        }
        refreshViews()
    }

    /**
     * Removing a tag chip does not drop the id directly. It reopens the tag picker, and the tags
     * are replaced when the picker returns.
     */
    override fun onTagRemoved(id: String) {
        showTagPicker()
    }

    override fun onListUpdated() {
        showTagPicker()
    }

    companion object {
        /**
         * Carries only the list view and no ITEM_ID, so the editor opens for a new item seeded
         * from that view.
         */
        fun createEditorIntent(context: Context, currentView: ListView): Intent {
            val intent = Intent(context, EditorActivity::class.java)
            intent.putExtra("APP_VIEW", currentView)
            return intent
        }

        /**
         * Defaults to true when the intent is null or has no SKIP_REFRESH extra.
         */
        fun isSkipRefresh(intent: Intent?): Boolean {
            return intent?.getBooleanExtra("SKIP_REFRESH", true) ?: true
        }
    }

}
