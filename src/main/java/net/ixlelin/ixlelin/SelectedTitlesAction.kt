/*
 * Maps each item to its display title and passes them as an array to callback.d0.
 */
package net.ixlelin.ixlelin

import net.ixlelin.ixlelin.model.Item

internal class SelectedTitlesAction(
        private val callback: e.z.c.b_2,
        private val items: List<Item>) : () -> Unit {

    override fun invoke() {
        passTitles()
    }

    fun passTitles() {
        callback.d0(items.map { it.displayTitle() }.toTypedArray())
    }

}
