/*
 * Defines a context element stored under the companion Key whose lookup and removal also answer
 * polymorphic ContextKey keys.
 */
package app.coroutines

interface Interceptor : Context2.Element {
    companion object Key : Context2.Key<Interceptor>

    override operator fun <E : Context2.Element> get(key: Context2.Key<E>): E? {
        /**
         * A ContextKey matches only when isSubKey accepts Interceptor's key and tryCast yields a
         * value; minusKey applies the same test.
         */
        if (key is ContextKey<*>) {
            @Suppress("UNCHECKED_CAST")
            return if (key.isSubKey(this.key))
                key.tryCast(this) as? E
            else null
        }

        @Suppress("UNCHECKED_CAST")
        return if (Interceptor === key) this as E else null
    }

    override fun minusKey(key: Context2.Key<*>): Context2 {
        if (key is ContextKey<*>) {
            return if (key.isSubKey(this.key) && key.tryCast(this) != null)
                EmptyContext else this
        }

        return if (Interceptor === key) EmptyContext else this
    }

    fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    fun releaseInterceptedContinuation(continuation: Continuation<*>)
}
