/*
 * Links the search field and the exact/inexact radio pair to a SearchFilter and reports changes
 * through onSearchChanged. A search is sent when the keyboard's Done action fires or when either
 * radio becomes checked. The ready flag, set at the end of applyState, keeps radio changes made
 * during the init call from being reported. Later applyState calls that flip the radios do report,
 * and resetSearch then sends one more update of its own.
 */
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
    private val exactRadio: RadioButton = activity.findViewById(ViewIds.exactSearch)!!
    private val inexactRadio: RadioButton = activity.findViewById(ViewIds.inexactSearch)!!
    /**
     * Stays false until the first applyState finishes, so the radio handlers do nothing during
     * setup.
     */
    private var ready = false

    init {
        // Listeners are attached before applyState, so its radio changes reach handlers that then
        // ignore them while ready is false.
        searchEdit.setOnEditorActionListener { view, actionId, event -> handleEditorAction(view, actionId, event) }
        exactRadio.setOnCheckedChangeListener { button, isChecked -> handleExactChanged(button, isChecked) }
        inexactRadio.setOnCheckedChangeListener { button, isChecked -> handleInexactChanged(button, isChecked) }

        applyState(initialValue)
    }

    /**
     * Returns true for every action, so all editor actions are consumed, but only Done triggers a
     * search.
     */
    private fun handleEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean = true.also {
        if (actionId in arrayOf(EditorInfo.IME_ACTION_DONE)) {
            onSearchChanged(buildSearchState())
        }
    }

    private fun handleInexactChanged(view: CompoundButton, isChecked: Boolean) {
        // The exact flag is set from the radio that fired and not read back from exactRadio.
        if (isChecked && ready) onSearchChanged(buildSearchState().also { it.setExact(false) })
    }

    fun handleExactChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked && ready) onSearchChanged(buildSearchState().also { it.setExact(true) })
    }

    /**
     * Only a fully empty field maps to a null query; a lone space is kept as the query " ".
     */
    fun buildSearchState(): SearchFilter {
        val query = searchEdit.text.toString()

        return when (query) {
            "" -> SearchFilter(null, exactRadio.isChecked)
            else -> SearchFilter(searchEdit.text.toString(), exactRadio.isChecked)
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
        exactRadio.isChecked = value.isExact()
        inexactRadio.isChecked = value.isExact().not()

        // Set last, so the radio changes made above are not reported during the first call.
        ready = true
    }

    /**
     * Radio flips inside applyState can already call onSearchChanged, so listeners may get more
     * than one update here.
     */
    fun resetSearch() {
        applyState(SearchFilter.Companion.createDefault())
        onSearchChanged(buildSearchState())
    }
}
