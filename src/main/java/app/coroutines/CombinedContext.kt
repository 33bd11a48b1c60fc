/*
 * Holds a context as a left-leaning chain where each node keeps one element and everything added
 * before it on its left. Lookups walk from the newest element leftward until they reach a node
 * that is not combined. Removal rebuilds only the nodes above the removed element. Equality
 * ignores order: two chains match when they have the same count and each element of one is found
 * by its key in the other.
 */
package app.coroutines

import java.io.Serializable

internal class CombinedContext(
    private val left: Context2,
    private val element: Context2.Element
) : Context2, Serializable {

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains((next as Context2.Element))
            }
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 for this node's element plus the leftmost one; e.g. ((a, b), c) moves left
        // once to (a, b), counts 3, then stops at a.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: Context2.Element): Boolean =
        this[element.key] == element

    override operator fun <E : Context2.Element> get(key: Context2.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Context2.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Context2.Key<*>): Context2 {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this by identity lets callers such as plus detect that the key was absent.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun equals(other: Any?): Boolean = this === other || other is CombinedContext &&
            other.size() == size() && other.containsAll(this)

    /**
     * Summing the two hashes makes the result independent of element order, matching equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else
                "$acc, $element"
        } + "]"
}
