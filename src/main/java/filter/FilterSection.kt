/*
 * Keeps a task filter made of included and excluded tags plus priority, duration and due-date
 * choices, and reports it through onFilterChanged. Tag choices live in positiveTags and
 * negativeTags keyed by tag id, while tagViews holds the chip view for each rendered tag. Tag
 * clicks, long clicks, option changes and the clear view each change this state, restyle every
 * chip and the clear view in updateFilterButtons, and then send a fresh getFilter() snapshot.
 * renderTags builds the chips and drops choices for tags that are no longer shown, but it does not
 * notify. The option buttons get their options and selection in init, and the filter getters
 * depend on that.
 */
package filter

import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.groups.TitledItem
import app.reminders.ColorRes
import app.reminders.IconRes
import app.reminders.LayoutIds
import app.reminders.ViewIds
import app.reminders.BackgroundDrawablesKt.applyCardBackground
import com.google.android.flexbox.FlexboxLayout
import net.ixlelin.ixlelin.filter_section.FilterButton

class FilterSection(
    private val activity: AppCompatActivity,
    initialValue: TaskFilter,
    private val onFilterChanged: (TaskFilter) -> Unit
) {
    /**
     * Maps tag id to its chip view. It is emptied and refilled by renderTags, and until then
     * updateFilterButtons only styles clearView.
     */
    private val tagViews = mutableMapOf<String, TextView>()
    /**
     * Included tags by id; toggleIncludedTag removes an id from negativeTags before adding it
     * here.
     */
    private val positiveTags = mutableMapOf<String, TitledItem>()
    /**
     * Excluded tags by id; toggleExcludedTag removes an id from positiveTags before adding it
     * here.
     */
    private val negativeTags = mutableMapOf<String, TitledItem>()
    /**
     * Each findViewById result is forced with !!, so a missing view throws during construction.
     */
    private val clearView: TextView = activity.findViewById(ViewIds.clearFilter)!!
    private var lastFilter: Boolean? = null
    private val priorityButton: FilterButton = activity.findViewById(ViewIds.priorityFilter)!!
    private val durationButton: FilterButton = activity.findViewById(ViewIds.durationFilter)!!
    private val dueButton: FilterButton = activity.findViewById(ViewIds.dueDateFilter)!!

    init {
        // Ids are map keys, so a repeated id keeps the last item with that id.
        initialValue.tagsPositive.forEach { positiveTags[it.id] = it }
        initialValue.tagsNegative.forEach { negativeTags[it.id] = it }

        clearView.setOnClickListener { handleClearClick(it) }

        // The option passed true in its last argument is the same Any value that is given as the
        // starting selection.
        priorityButton.setOptionsWithSelection(
            listOf(
                FilterOption(PriorityFilter.Any.value, "Show default (delete filter)", null, IconRes.priorityAny, 110, true),
                FilterOption(PriorityFilter.None.value, "Show not set", "-/-", null, 100, false),
                FilterOption(PriorityFilter.Low.value, "Low", null, IconRes.priorityLow, 10, false),
                FilterOption(PriorityFilter.Medium.value, "Medium", null, IconRes.priorityMedium, 20, false),
                FilterOption(PriorityFilter.High.value, "High", null, IconRes.priorityHigh, 30, false)
            ), PriorityFilter.Any.value
        )
        // Option ids are minutes and go straight to TimeFilter.fromMinutes, so choosing "30m or
        // less" yields fromMinutes(30).
        durationButton.setOptionsWithSelection(
            listOf(
                FilterOption(5, "5m or less", "5m", null, 5, false),
                FilterOption(10, "10m or less", "10m", null, 10, false),
                FilterOption(15, "15m or less", "15m", null, 15, false),
                FilterOption(30, "30m or less", "30m", null, 30, false),
                FilterOption(45, "45m or less", "45m", null, 45, false),
                FilterOption(60, "1h or less", "1h", null, 60, false),
                FilterOption(120, "2h or less", "2h", null, 120, false),
                FilterOption(240, "4h or less", "4h", null, 240, false),
                FilterOption(480, "8h or less", "8h", null, 480, false),
                FilterOption(600, "more than 8h", "8h+", null, 600, false),
                FilterOption(DurationOption.Any.value, "Show default (delete filter)", null, IconRes.durationAny, 11000, true),
                FilterOption(DurationOption.None.value, "Show not set", "-/-", null, 10000, false)
            ), DurationOption.Any.value
        )
        // These ids are read back through DueDateFilter.fromValue in dueFilter.
        dueButton.setOptionsWithSelection(
            listOf(
                FilterOption(DueDateFilter.Overdue.value, "Due today", "Due!", null, 10, false),
                FilterOption(DueDateFilter.Tomorrow.value, "Due tomorrow", "1d", null, 15, false),
                FilterOption(DueDateFilter.WithinSevenDays.value, "Due within 7 Days", "<7d", null, 20, false),
                FilterOption(DueDateFilter.HasDueDate.value, "Has due date", "dd+", null, 30, false),
                FilterOption(DueDateFilter.None.value, "Due date not set", "dd-", null, 50, false),
                FilterOption(DueDateFilter.Any.value, "Show default (delete filter)", "Due?", null, 60, true)
            ), DueDateFilter.Any.value
        )

        // Restyling comes before notifying, so the clear view already matches the new selection
        // when the listener runs.
        listOf(priorityButton, durationButton, dueButton).forEach {
            it.setOnChangeListener {
                updateFilterButtons()
                notifyFilterChanged()
            }
        }

        // Styles clearView for the initial value; tagViews is still empty here, so no chips are
        // styled yet.
        updateFilterButtons()
    }

    companion object {
        /**
         * Corner radius for tag chips; the clear view uses 6f instead.
         */
        private const val tagCornerRadius = 20f
    }

    /**
     * toList copies the map values, so later toggles do not change the lists of a filter already
     * returned; the order follows map insertion order.
     */
    fun getFilter() = TaskFilter(
        positiveTags.values.toList(),
        negativeTags.values.toList(),
        dueFilter,
        priorityFilter,
        durationFilter
    )

    private val dueFilter: DueDateFilter
        get() {
            // Throws if the button has no selection; init gives each button one.
            val id = dueButton.selected!!.id
            return DueDateFilter.Companion.fromValue(id)
        }

    private val priorityFilter: PriorityFilter
        get() {
            val id = priorityButton.selected!!.id
            return PriorityFilter.Companion.fromValue(id)
        }

    private val durationFilter: TimeFilter
        get() {
            val id = durationButton.selected!!.id
            return TimeFilter.Companion.fromMinutes(id)
        }

    /**
     * Builds a new filter on every call instead of caching one.
     */
    private fun notifyFilterChanged() {
        onFilterChanged(getFilter())
    }

    /**
     * clearFilters does not notify, so this adds the single notification for the user's click.
     */
    fun handleClearClick(view: View) {
        clearFilters()
        notifyFilterChanged()
    }

    private fun handleTagClick(tag: TitledItem, view: View) {
        toggleIncludedTag(tag)
        notifyFilterChanged()
    }

    /**
     * Returning true consumes the long press, so Android does not also deliver a click that would
     * toggle inclusion.
     */
    fun handleTagLongClick(tag: TitledItem, view: View): Boolean = true.also {
        toggleExcludedTag(tag)
        notifyFilterChanged()
    }

    /**
     * The when has only an else branch, so it always applies accent colours with a 6f radius and
     * leaves paintFlags unchanged.
     */
    private fun styleEmphasizedTag(view: TextView): Unit = when {
        else -> with(view) {
            val fillColor = ContextCompat.getColor(context, ColorRes.accentBackground)
            applyCardBackground(this, fillColor, false, 6f)
            setTextColor(ContextCompat.getColor(context, ColorRes.accentText))
        }
    }

    private fun styleExcludedTag(view: TextView): Unit = with(view) {
        val fillColor = ContextCompat.getColor(context, ColorRes.accentBackground)
        applyCardBackground(this, fillColor, false, tagCornerRadius)
        setTextColor(ContextCompat.getColor(context, ColorRes.accentText))
        // Assigning paintFlags replaces all flags, which adds the strike-through to mark
        // exclusion.
        paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun styleIncludedTag(view: TextView): Unit = with(view) {
        val fillColor = ContextCompat.getColor(context, ColorRes.accentBackground)
        applyCardBackground(this, fillColor, false, tagCornerRadius)
        setTextColor(ContextCompat.getColor(context, ColorRes.accentText))
        // Resetting paintFlags removes any strike-through left over from the excluded state.
        paintFlags = Paint.ANTI_ALIAS_FLAG
    }

    private fun styleInactiveTag(view: TextView): Unit = with(view) {
        val fillColor = ContextCompat.getColor(context, ColorRes.neutralBackground)
        applyCardBackground(this, fillColor, false, tagCornerRadius)
        setTextColor(ContextCompat.getColor(context, ColorRes.neutralText))
        paintFlags = Paint.ANTI_ALIAS_FLAG
    }

    private fun styleNeutralTag(view: TextView) {
        val fillColor = ContextCompat.getColor(view.context, ColorRes.neutralBackground)
        applyCardBackground(view, fillColor, false, 6f)
        view.setTextColor(ContextCompat.getColor(view.context, ColorRes.neutralText))
    }

    /**
     * With id "a" in positiveTags, a long press moves it to negativeTags; a second long press
     * removes it from both.
     */
    private fun toggleExcludedTag(tag: TitledItem) {
        if (negativeTags.containsKey(tag.id)) {
            negativeTags -= tag.id
        } else {
            positiveTags -= tag.id
            negativeTags += tag.id to tag
        }

        updateFilterButtons()
    }

    /**
     * Same cycle as toggleExcludedTag: a click clears an exclusion and includes the tag, and a
     * second click removes the inclusion.
     */
    private fun toggleIncludedTag(tag: TitledItem) {
        if (positiveTags.containsKey(tag.id)) {
            positiveTags -= tag.id
        } else {
            negativeTags -= tag.id
            positiveTags += tag.id to tag
        }

        updateFilterButtons()
    }

    private fun updateFilterButtons() {
        Log.d("FilterSection", "Updating filter buttons. ${positiveTags.size} positive tags are selected.")

        // getFilter reads all three button selections, so this also depends on those buttons
        // having a selection.
        if (getFilter().isDefault()) styleEmphasizedTag(clearView) else styleNeutralTag(clearView)

        tagViews.forEach {
            when {
                // If an id is in both maps, the included style wins.
                positiveTags.containsKey(it.key) -> styleIncludedTag(it.value)
                negativeTags.containsKey(it.key) -> styleExcludedTag(it.value)
                else -> styleInactiveTag(it.value)
            }
        }
    }

    /**
     * Iterates tags several times (count, loop, map), so the Iterable must allow being traversed
     * more than once.
     */
    fun renderTags(tags: Iterable<TitledItem>) {
        Log.d("FilterSection", "render, ${tags.count()} relevant tags")

        tagViews.clear()

        val layout = activity.findViewById<FlexboxLayout>(ViewIds.tagContainer)!!
        // Keeps the first four children of the container and removes every chip after them.
        layout.removeViews(4, layout.childCount - 4)

        for (tag in tags) {
            val inflated = activity.layoutInflater.inflate(LayoutIds.tagItem, layout, false)
            inflated.findViewById<TextView>(ViewIds.tagTitle)?.text = tag.title
            // Each chip is inserted at index 4, ahead of the ones before it, so tags [A, B, C]
            // show as C, B, A.
            layout.addView(inflated, 4)
            // The inflated root must itself be a TextView, or this cast throws.
            tagViews[tag.id] = inflated as TextView

            inflated.setOnClickListener { handleTagClick(tag, it) }
            inflated.setOnLongClickListener { handleTagLongClick(tag, it) }
        }

        (positiveTags.values.map { it.id } - tags.map { it.id }).forEach {
            // Drops included tags that have no chip in this render so the filter holds no tag the
            // user cannot see; excluded tags get the same treatment below.
            positiveTags.remove(it)
        }
        (negativeTags.values.map { it.id } - tags.map { it.id }).forEach { negativeTags.remove(it) }

        // Restyles only; removed choices are not reported until the next change.
        updateFilterButtons()
    }

    fun clearFilters() {
        lastFilter = null
        positiveTags.clear()
        negativeTags.clear()

        // Resets each option button's selection and keeps the options built in init.
        priorityButton.resetSelection()
        durationButton.resetSelection()
        dueButton.resetSelection()

        updateFilterButtons()
    }
}
