/*
 * A row-style view shows one filter's current choice, as an icon or as short text, and lets the
 * user pick a different option from a list dialog. Construction reads the required title attribute
 * and inflates the child layout, and onFinishInflate then binds the child views and the click
 * listener. setOptionsWithSelection has to run before the first click, since the dialog reads
 * options. A pick stores the option, restyles the view and passes its id to the callback. Options
 * and the selection are kept across state saves in a Bundle.
 */
package net.ixlelin.ixlelin.filter_section

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.reminders.BackgroundDrawablesKt.applyCardBackground
import filter.FilterOption
import net.ixlelin.ixlelin.R
import util.appear
import util.disappear

class FilterButton : LinearLayout {
    lateinit var options: List<FilterOption>
    lateinit var title: String
    lateinit var titleView: TextView
    lateinit var iconView: AppCompatImageView
    var selected: FilterOption? = null
    /**
     * Set only by setOptionsWithSelection and used by resetSelection. It is not saved or restored,
     * so after a restore a reset sets selected to null and updateView then leaves the view as it
     * is.
     */
    var initialOption: FilterOption? = null

    /**
     * Invoked only for picks made in the dialog, never by setOptionsWithSelection, resetSelection
     * or restore.
     */
    var callback: ((Int) -> Unit)? = null

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        readTitleAttribute(attributes)
        inflateLayout(context)
    }

    private fun readTitleAttribute(attributes: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.FilterButton)
        // The title attribute is required, and if it is absent the !! throws while the view is
        // being constructed.
        title = typedArray.getText(R.styleable.FilterButton_title)!!.toString()
        typedArray.recycle()
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.filter_button, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.title)!!
        iconView = findViewById(R.id.icon)!!
        setupClickListener()
        updateView()
    }

    private fun setupClickListener() {
        setOnClickListener { showOptionsDialog() }
    }

    /**
     * When selected is null, nothing is restyled and the previous look stays. Colours follow the
     * option's own isSelected flag, not whether it differs from initialOption.
     */
    private fun updateView() {
        if (selected != null) {
            if (selected!!.isSelected) {
                background
                applyCardBackground(this, ContextCompat.getColor(context, R.color.filter_selected_background), false, 6.0f)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.filter_selected_text))
            } else {
                applyCardBackground(this, ContextCompat.getColor(context, R.color.filter_unselected_background), false, 6.0f)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.filter_unselected_text))
            }

            val icon = selected!!.iconRes
            val title = selected!!.subtitle
            // An iconRes wins over subtitle and is shown as an image resource. An option with
            // neither throws.
            if (icon != null) {
                titleView.disappear()
                iconView.appear()
                iconView.setImageResource(icon)
            }
            else if (title != null) {
                iconView.disappear()
                titleView.appear()
                titleView.text = this.selected?.subtitle
            }
            else throw IllegalArgumentException("Item must specify either icon or shorttitle")
        }
    }

    private fun applySelection(option: FilterOption) {
        selected = option
        updateView()
        // The callback fires even when the same option is picked again.
        callback?.invoke(selected!!.id)
    }

    private fun showOptionsDialog() {
        val builder = AlertDialog.Builder(context)
        // The rows come from the sorted options, so which indexes that same list. With sortOrder
        // values 2 and 1, the sortOrder-1 option is shown first and tapping row 0 picks it.
        val menuItems = options.map { item -> item.title }.toTypedArray()
        builder.setItems(menuItems) { dialog, which -> applySelection(options[which]) }.show()
    }

    fun setOptionsWithSelection(newOptions: Iterable<FilterOption>, selectId: Int) {
        // The sort is stable, so options with equal sortOrder keep their input order.
        options = newOptions.sortedWith(OptionComparator()).toList()
        // The id is looked up in newOptions. If no option matches, selected and initialOption
        // become null and the view keeps its old look.
        selected = newOptions.firstOrNull { it.id == selectId }
        initialOption = selected
        updateView()
    }

    fun resetSelection() {
        selected = initialOption
        updateView()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        Log.d("filter_button", "restore state")
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(KEY_STATE_SUPER))
            // The options come back in the saved array's order, which is the already sorted list.
            options = (state.getSerializable(KEY_OPTIONS) as Array<FilterOption>).toList()
            selected = state.getSerializable(KEY_SELECTED) as FilterOption?
            updateView()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        Log.d("filter_button", "save state")
        val bundle = Bundle()
        bundle.putParcelable(KEY_STATE_SUPER, super.onSaveInstanceState())
        bundle.putSerializable(KEY_OPTIONS, options.toTypedArray())
        bundle.putSerializable(KEY_SELECTED, selected)
        return bundle
    }

    fun setOnChangeListener(callback: (Int) -> Unit) {
        this.callback = callback
    }

    companion object {
        // Keys used in the saved instance state bundle
        private const val KEY_OPTIONS = "OPTIONS"
        private const val KEY_SELECTED = "SELECTED"
        private const val KEY_STATE_SUPER = "STATE_SUPER"
    }
    /**
     * Orders options ascending by sortOrder, which gives both the dialog order and the index used
     * for picks.
     */
    class OptionComparator : java.util.Comparator<FilterOption> {
        override fun compare(f0: FilterOption, f1: FilterOption) : Int {
            return compareValues(f0.sortOrder, f1.sortOrder)
        }
    }
}
