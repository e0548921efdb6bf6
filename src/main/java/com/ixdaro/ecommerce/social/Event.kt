package com.ixdaro.ecommerce.social

/**
 * Wraps a value so it is delivered only once to whoever reads it first.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * The first call returns the content, later calls return null.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) null
        else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content whether or not it has been handled.
     */
    fun peekContent(): T = content
}
