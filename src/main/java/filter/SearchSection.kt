package filter

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.reminders.ViewIds
import net.ixlelin.ixlelin.activity_main.MainActivity

class SearchSection(
    private val activity: MainActivity,
    initialValue: SearchFilter,
    private val onSearchChanged: (SearchFilter) -> Unit
) {

    private val searchEdit: EditText = activity.findViewById(ViewIds.searchInput)!!
    private val includeUntaggedRadio: RadioButton = activity.findViewById(ViewIds.exactSearch)!!
    private val excludeUntaggedRadio: RadioButton = activity.findViewById(ViewIds.inexactSearch)!!
    /**
     * False until the first applyState finishes, so radio changes made during construction don't
     * call onSearchChanged. Later applyState calls, such as resetSearch, do trigger it when a
     * radio flips.
     */
    private var ready = false

    init {
        searchEdit.setOnEditorActionListener { view, actionId, event -> handleEditorAction(view, actionId, event) }
        includeUntaggedRadio.setOnCheckedChangeListener { button, isChecked -> handleUntaggedChanged(button, isChecked) }
        excludeUntaggedRadio.setOnCheckedChangeListener { button, isChecked -> handleTaggedChanged(button, isChecked) }

        applyState(initialValue)
    }

    /**
     * Consumes every editor action, but only Done reports a new search.
     */
    private fun handleEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean = true.also {
        if (actionId in arrayOf(EditorInfo.IME_ACTION_DONE)) {
            onSearchChanged(buildSearchState())
        }
    }

    private fun handleTaggedChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked && ready) onSearchChanged(buildSearchState().also { it.setExact(false) })
    }

    fun handleUntaggedChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked && ready) onSearchChanged(buildSearchState().also { it.setExact(true) })
    }

    fun buildSearchState(): SearchFilter {
        val query = searchEdit.text.toString()

        // An empty query becomes null rather than an empty string.
        return when (query) {
            "" -> SearchFilter(null, includeUntaggedRadio.isChecked)
            else -> SearchFilter(searchEdit.text.toString(), includeUntaggedRadio.isChecked)
        }
    }

    fun focusSearch() {
        searchEdit.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(searchEdit.windowToken, 0)
    }

    fun applyState(value: SearchFilter) {
        searchEdit.setText(value.query)
        // Both radios are set explicitly, so they stay opposite.
        includeUntaggedRadio.isChecked = value.isExact()
        excludeUntaggedRadio.isChecked = value.isExact().not()

        ready = true
    }

    fun resetSearch() {
        applyState(SearchFilter.Companion.createDefault())
        onSearchChanged(buildSearchState())
    }
}
