/*
 * An Android screen that lets the user pick tags from three lists (areas, labels and contacts) and
 * returns the chosen tag ids through a result intent. Callers build the launch intent with
 * createIntent and read the result back with parseResultTags. In onCreate, the screen restores any
 * saved selection and then waits for an application-initialization callback, which supplies the
 * data source and repository. Only then does initScreen seed the selection, bind the lists and set
 * up the toolbar. selectedTagIds and selectedTags are kept in step and mirrored into each list
 * item's isSelected flag, with adapters notified after every change.
 */
package net.ixlelin.ixlelin.activity_tag_picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.database.Repository
import navigation.Navigator
import app.groups.Task as Tag
import app.groups.TagType
import net.ixlelin.ixlelin.R
import app.util.Clock
import net.ixlelin.ixlelin.ItemStore as App
import app.reminders.ApplicationInitializedEventArgs
import app.reminders.BaseActivity
import core.TagListBinder
import app.tagpicker.TagItem as SelectableTag

class TagPickerActivity : BaseActivity(),
    TagListBinder.Listener {
    /**
     * Mode travels as the serializable "MODE" extra and in saved state. It decides whether a tap
     * ends the screen at once (SingleContact, Navigation) or toggles a selection (TagMultiselect),
     * and it decides which sections initScreen hides.
     */
    enum class Mode {
        TagMultiselect, // tag picker mode (multiselect)
        SingleContact, // contact picker mode
        Navigation, // navigation mode (filter by tag)

    }
    companion object {
        /**
         * The tags become a String array under "SELECTED_TAGS", the same key that
         * getTagsFromIntent reads when initScreen seeds the selection.
         */
        fun createIntent(context: Context, itemId: String?, tags: List<String>, mode: Mode): Intent {
            return Intent(context, TagPickerActivity::class.java).apply {
                putExtra("MODE", mode)
                putExtra("ITEM_ID", itemId)
                putExtra("SELECTED_TAGS", tags.toTypedArray())
            }
        }
        /**
         * The result carries only ids under "SELECTED_TAGS"; callers turn them back into tags with
         * parseResultTags.
         */
        fun createResultIntent(tagIds: List<String>) : Intent {
            return Intent().apply {
                putExtra("SELECTED_TAGS", tagIds.toTypedArray())
            }
        }
        /**
         * Ids missing from allTags are dropped by mapNotNull, and a missing extra gives an empty
         * list. For example, ids [a, x] with only a in allTags yields just tag a.
         */
        fun parseResultTags(intent: Intent, allTags: Map<String, Tag>): Collection<Tag> {
            return intent.getStringArrayExtra("SELECTED_TAGS")?.mapNotNull { allTags[it] } ?: emptyList()
        }
    }

    /**
     * These three are reassigned on every populateLists call from the value returned by
     * setUpTagList.
     */
    lateinit var areaList: RecyclerView
    lateinit var contactList: RecyclerView
    lateinit var labelList: RecyclerView
    private lateinit var selectedTagsView: RecyclerView
    lateinit var mode: Mode
    private lateinit var app: App
    private lateinit var repo: Repository

    /**
     * This stays null until restoreState or initScreen fills it. Most methods dereference it with
     * !!, so they must run after initScreen.
     */
    var selectedTagIds: MutableList<String>? = null
    /**
     * These are the Tag objects for selectedTagIds and are the list handed to TagListBinder.bind.
     * The list is mutated in place and never reassigned, and notifySelectedAdapter is called after
     * each change.
     */
    private val selectedTags: MutableList<Tag> = mutableListOf()
    /**
     * Each item's isSelected is set from selectedTagIds when populateLists builds these lists.
     */
    private val labelItems: MutableList<SelectableTag> = mutableListOf()
    private val areaItems: MutableList<SelectableTag> = mutableListOf()
    private val contactItems: MutableList<SelectableTag> = mutableListOf()

    /**
     * tag.isSelected is read as the new state. In SingleContact and Navigation, both selections
     * are cleared, the tapped tag is kept only if selected, and the screen finishes, so a deselect
     * returns an empty id array. In multiselect, the tag is added or removed and the selected view
     * refreshed.
     */
    private fun onTagSelectionChanged(tag: SelectableTag) {
        when(mode) {
            Mode.SingleContact, Mode.Navigation -> {
                selectedTagIds!!.clear()
                selectedTags.clear()
                if(tag.isSelected) {
                    selectedTagIds!!.add(tag.tag.id)
                    selectedTags.add(tag.tag)
                }
                finishWithResult()
            }
            else -> {
                if(tag.isSelected) {
                    selectedTagIds!!.add(tag.tag.id)
                    selectedTags.add(tag.tag)
                }
                else {
                    selectedTagIds!!.remove(tag.tag.id)
                    selectedTags.remove(tag.tag)
                }
                notifySelectedAdapter()
                updateSelectedTagsVisibility()
            }
        }
    }

    /**
     * TagGroups splits app.tagList by kind. Each list is cleared, refilled with items marked from
     * selectedTagIds, and rebound. The boolean passed is true in both single-tap modes, and taps
     * and edits route back to onTagSelectionChanged and onTagEdit.
     */
    private fun populateLists() {
        val all_tags = TagGroups.COMPANION.group(app.tagList)
        areaItems.clear()
        labelItems.clear()
        contactItems.clear()
        areaItems.addAll(all_tags.areas.toList().toSelectableTags())
        labelItems.addAll(all_tags.labels.toList().toSelectableTags())
        contactItems.addAll(all_tags.contacts.toList().toSelectableTags())

        areaList = TagListAdapter.COMPANION.setUpTagList(findViewById(R.id.areas), areaItems, mode != Mode.TagMultiselect, this::onTagSelectionChanged, this::onTagEdit)
        labelList = TagListAdapter.COMPANION.setUpTagList(findViewById(R.id.labels), labelItems, mode != Mode.TagMultiselect, this::onTagSelectionChanged, this::onTagEdit)
        contactList = TagListAdapter.COMPANION.setUpTagList(findViewById(R.id.contacts), contactItems, mode != Mode.TagMultiselect, this::onTagSelectionChanged, this::onTagEdit)
    }

    /**
     * Returns RESULT_OK with the current ids. In multiselect this happens from the FAB; in the
     * single-tap modes it happens right after a tap.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK, createResultIntent(selectedTagIds!!))
        finish()
    }

    private fun onDone() { finishWithResult() }

    /**
     * Only the Area type is checked. When app.hasRemainingAreas() is false, the locked-feature
     * screen is shown and true is returned so the caller stops.
     */
    private fun isAreaBlocked(type: TagType): Boolean {
        if (type == TagType.Area && !app.hasRemainingAreas()) {
            Navigator.showFeatureLocked(this, "areas")
            return true
        }
        return false
    }

    // mode: 1 creates a tag, 2 edits the given one
    private fun openTagEditor(item: Tag?, mode: Int) {
        val dialog = TagPickerDialog.newInstanceForTag(item, mode)
        dialog.show(supportFragmentManager, "TagPickerDialog")
    }

    /**
     * For each list that has an adapter, the list is shown and its placeholder hidden when it has
     * items, and the reverse when it is empty. A list with no adapter is left as it is.
     */
    private fun updateEmptyStates() {
        areaList.adapter?.let {
            if (it.itemCount > 0) {
                show(areaList)
                hide(findViewById(R.id.no_areas)!!)
            } else {
                hide(areaList)
                show(findViewById(R.id.no_areas)!!)
            }
        }
        contactList.adapter?.let {
            if (it.itemCount > 0) {
                show(contactList)
                hide(findViewById(R.id.no_contacts)!!)
            } else {
                hide(contactList)
                show(findViewById(R.id.no_contacts)!!)
            }
        }
        labelList.adapter?.let {
            if (it.itemCount > 0) {
                show(labelList)
                hide(findViewById(R.id.no_labels)!!)
            } else {
                hide(labelList)
                show(findViewById(R.id.no_labels)!!)
            }
        }
    }

    /**
     * The "no tags selected" placeholder and the selected-tags view swap based on how many ids are
     * selected.
     */
    private fun updateSelectedTagsVisibility() {
        if (selectedTagIds!!.size > 0) {
            hide(findViewById(R.id.no_tags_selected)!!)
            show(selectedTagsView)
        } else {
            show(findViewById(R.id.no_tags_selected)!!)
            hide(selectedTagsView)
        }
    }

    /**
     * These are full refreshes, because a change can alter isSelected flags or items in any of the
     * three lists.
     */
    private fun notifyListAdapters() {
        (areaList.adapter as TagListAdapter).notifyDataSetChanged()
        (labelList.adapter as TagListAdapter).notifyDataSetChanged()
        (contactList.adapter as TagListAdapter).notifyDataSetChanged()
    }

    private fun notifySelectedAdapter() {
        selectedTagsView.adapter?.notifyDataSetChanged()
    }

    /**
     * A missing extra gives an empty list rather than null.
     */
    private fun getTagsFromIntent(intent: Intent): List<String> {
        return intent.getStringArrayExtra("SELECTED_TAGS")?.toList() ?: emptyList()
    }

    /**
     * The title depends on mode, so mode must already be set; initScreen sets it before calling
     * this.
     */
    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title =
                when(mode) {
                    Mode.TagMultiselect -> "Select Tags"
                    Mode.SingleContact -> "Select Contact"
                    Mode.Navigation -> "Filter by Tag"
                }
        }
        findViewById<Toolbar>(R.id.toolbar)!!.setOnMenuItemClickListener(::onToolbarMenuItemHandler)
    }

    /**
     * Only action_create does anything, opening the editor in create mode with no tag. True is
     * returned for every item, marking it handled.
     */
    private fun onToolbarMenuItemHandler(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_create -> {
                openTagEditor(null, 1)
            }
        }
        return true
    }

    /**
     * Up behaves like back, which finishes without calling setResult.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Each tag is wrapped as selected when its id is in selectedTagIds; this needs selectedTagIds
     * to be non-null.
     */
    private fun List<Tag>.toSelectableTags(): List<SelectableTag> {
        return map { SelectableTag(it, selectedTagIds!!.contains(it.id)) }.toMutableList()
    }


    /**
     * Editing opens the dialog in mode 2 for the underlying tag.
     */
    private fun onTagEdit(tag: SelectableTag) {
        openTagEditor(tag.tag, 2)
    }

    /**
     * Called back from the selected-tags view. The id is dropped from both selections, and the
     * lists are rebuilt so the matching list item is no longer checked.
     */
    override fun onTagRemoved(id: String) {
        selectedTagIds?.remove(id)
        selectedTags.find { it.id == id }?.let { selectedTags.remove(it) }
        populateLists()
        notifyListAdapters()
        notifySelectedAdapter()
        updateSelectedTagsVisibility()
    }

    override fun onListUpdated() {}

    /**
     * Reads the keys written by onSaveInstanceState, and only when a bundle exists. initScreen
     * later takes mode from the intent again.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            savedInstanceState.getStringArray("SELECTED_TAGS")?.let {
                selectedTagIds = it.toMutableList()
            }
            mode = savedInstanceState.getSerializable("MODE") as Mode
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * restoreState runs first, so a saved selection is non-null and wins over the intent in
     * initScreen. runOnUiThread keeps initScreen on the main thread whichever thread delivers the
     * callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreState(savedInstanceState)
        setContentView(R.layout.activity_tag_picker)

        ixlelinApp.initialize { initArgs ->
            initArgs as ApplicationInitializedEventArgs
            app = initArgs.appDataSource
            repo = initArgs.repository
            runOnUiThread {
                initScreen()
            }
        }
    }

    /**
     * The intent's ids are used only when nothing was restored. The order matters: mode before
     * setUpToolbar, and the list adapters bound before the visibility updates read them.
     */
    private fun initScreen() {
        if (selectedTagIds == null)
            selectedTagIds = getTagsFromIntent(intent).toMutableList()
        mode = intent.getSerializableExtra("MODE") as Mode
        selectedTags.addAll(app.getTagsByIds(selectedTagIds!!).toList())
        selectedTagsView = TagListBinder.bind(
            findViewById(R.id.selected_tags)!!,
            selectedTags,
            TagListBinder.Size.Large,
            this
        )
        setUpToolbar()
        populateLists()
        notifySelectedAdapter()
        notifyListAdapters()
        updateSelectedTagsVisibility()
        updateEmptyStates()

        // The FAB returns whatever is currently selected.
        findViewById<FloatingActionButton>(R.id.fab)!!.setOnClickListener {
            onDone()
        }
        // SingleContact leaves only the contacts section visible, while Navigation hides just the
        // selected-tags section.
        if (mode == Mode.SingleContact) {
            hide(findViewById<View>(R.id.selected_tags_section)!!)
            hide(findViewById<View>(R.id.areas_section)!!)
            hide(findViewById<View>(R.id.labels_section)!!)
        }
        if (mode == Mode.Navigation) {
            hide(findViewById<View>(R.id.selected_tags_section)!!)
        }
    }

    /**
     * The menu is cleared before inflating, so repeated prepares do not add duplicate items.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.menu_tag_picker, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This writes the keys restoreState reads back on recreation; before initScreen has run
        // they come from the intent.
        outState.putStringArray("SELECTED_TAGS", (selectedTagIds ?: getTagsFromIntent(intent)).toTypedArray())
        // If state is saved before initScreen has run, mode is still uninitialized. The
        // isInitialized check avoids reading it and falls back to the intent extra.
        outState.putSerializable("MODE", if (::mode.isInitialized) mode else intent.getSerializableExtra("MODE"))
        super.onSaveInstanceState(outState)
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * GONE also removes the view from layout, not just from sight.
     */
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    // mode: 2 edits an existing tag, 1 creates a new one or selects an existing one
    fun applyTagChange(item_id: String?, title: String, type: TagType, color: Int?, mode: Int) {
        // An existing tag is looked up only when an id is given; a null id yields a null item.
        val item = if (item_id == null) null else app.getTag(item_id)

        // Turning a non-area tag into an area is blocked when no areas remain, whereas an existing
        // area keeps its type without a check.
        if (mode == 2) {
            if (item!!.type != TagType.Area && type == TagType.Area && isAreaBlocked(type)) {
                return
            }
            // The title, type and color changes all share one timestamp.
            val time = Clock.now()
            item.setTitle(title, time)
            // This compares against the old type, so it must run before setType. The matching item
            // moves to the top of the list for its new type.
            if (item.type != type) {
                val item_in_lists = (areaItems + labelItems + contactItems).filter { it.tag.id == item.id }
                val selectable_item = item_in_lists[0]
                areaItems.remove(selectable_item)
                labelItems.remove(selectable_item)
                contactItems.remove(selectable_item)
                when (type) {
                    TagType.Area -> areaItems.add(0, selectable_item)
                    TagType.Contact -> contactItems.add(0, selectable_item)
                    TagType.Label -> labelItems.add(0, selectable_item)
                }
            }
            item.setType(type, time)
            item.setColor(color, time)
            notifySelectedAdapter()
            notifyListAdapters()
            repo.saveTag(item, null)
        } else if (mode == 1 && item == null) {
            if (isAreaBlocked(type)) {
                return
            }
            val newTag = app.createTag(title, type)
            val colorTime = newTag.colorTs
            // The color gets the tag's existing color time, or 0 when it has none, not a
            // fresh timestamp.
            newTag.setColor(color, colorTime ?: 0)
            selectedTagIds!!.add(newTag.id)
            selectedTags.add(newTag)
            when (newTag.type) {
                TagType.Area -> {
                    areaItems.add(0, SelectableTag(newTag, true))
                    areaList.adapter?.notifyDataSetChanged()
                }
                TagType.Label -> {
                    labelItems.add(0, SelectableTag(newTag, true))
                    labelList.adapter?.notifyDataSetChanged()
                }
                TagType.Contact -> {
                    contactItems.add(0, SelectableTag(newTag, true))
                    contactList.adapter?.notifyDataSetChanged()
                }
            }
            repo.saveTag(newTag, null)
            notifySelectedAdapter()
            updateSelectedTagsVisibility()
            updateEmptyStates()
        } else if (mode == 1 && item != null) {
            if (!selectedTagIds!!.contains(item.id)) {
                selectedTagIds!!.add(item.id)
                selectedTags.add(item)
                for (listOfItems in listOf(labelItems, areaItems, contactItems)) {
                    val filteredItems = listOfItems.filter { it.tag.id == item.id }
                    if (filteredItems.isEmpty()) continue
                    val selectableItem = filteredItems[0]
                    selectableItem.isSelected = true
                }
                notifyListAdapters()
                notifySelectedAdapter()
                updateSelectedTagsVisibility()
            }
        }
    }

    /**
     * The app deletes the tag first, and the local UI update runs on the main thread from the
     * completion callback.
     */
    fun deleteTag(id: String) {
        app.deleteTag(id, fun() {
            runOnUiThread {
                removeTagLocally(id)
            }
        })
    }

    /**
     * This mirrors onTagRemoved but also refreshes the empty-state placeholders, since a deletion
     * can leave a list empty.
     */
    private fun removeTagLocally(item_id: String) {
        selectedTagIds?.remove(item_id)
        selectedTags.find { it.id == item_id }?.let { selectedTags.remove(it) }
        populateLists()
        notifySelectedAdapter()
        notifyListAdapters()
        updateSelectedTagsVisibility()
        updateEmptyStates()
    }
}
