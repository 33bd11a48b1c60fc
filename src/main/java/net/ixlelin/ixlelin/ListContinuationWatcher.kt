/*
 * Continues a list while typing: beforeTextChanged saves the prior text, onTextChanged records
 * where and how much was inserted, and afterTextChanged inserts "- " when a newline follows a list
 * line.
 */
package net.ixlelin.ixlelin

import android.text.Editable
import android.text.TextWatcher
import app.reminders.NoteChecklistAdapter

// Starts a new "- " item when a newline is typed right after a list line.
class ListContinuationWatcher : TextWatcher {
    private var previousText: CharSequence? = null
    private var changeStart = 0
    private var changeCount = 0

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        this.previousText = charSequence.toString()
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        changeStart = start
        changeCount = count
    }

    override fun afterTextChanged(editable: Editable?) {
        // Skips deletions, which report zero inserted characters.
        if (editable!!.length > changeStart && changeCount != 0) {
            if (editable[changeStart] == '\n') {
                val previousTextLines = previousText!!.subSequence(0, changeStart).lines()
                if (previousTextLines.isNotEmpty() && NoteChecklistAdapter.isListLine(previousTextLines.last())) {
                    // This insert re-enters the watcher at the '-', not a newline, so it cannot
                    // loop.
                    editable.insert(changeStart + 1, "- ")
                    previousText = editable.toString()
                }
            }
        }
    }
}
