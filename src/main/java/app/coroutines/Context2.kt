/*
 * Defines an immutable set of elements indexed by key, where a single element is itself a context
 * and fold visits elements from the oldest on the left to the newest. Adding contexts replaces any
 * element with the same key and keeps the Interceptor element at the end of the chain.
 */
package app.coroutines

interface Context2 {
    operator fun <E : Element> get(key: Key<E>): E?

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    operator fun plus(context: Context2): Context2 {
        return if (context === EmptyContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                if (removed === EmptyContext) {
                    element
                } else {
                    // Make sure interceptor is always last in the context
                    val interceptor = removed[Interceptor]
                    if (interceptor == null) CombinedContext(removed, element)
                    else {
                        removed.minusKey(Interceptor).let { left ->
                            if (left === EmptyContext) CombinedContext(element, interceptor)
                            else CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
    }

    fun minusKey(key: Key<*>): Context2

    interface Element : Context2 {
        val key: Key<*>

        override operator fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        override fun minusKey(key: Key<*>): Context2 =
            if (this.key == key) EmptyContext else this
    }

    interface Key<E : Element>
}
