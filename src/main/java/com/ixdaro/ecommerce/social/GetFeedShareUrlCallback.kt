/*
 * Wraps a String callback as a function object; invoking it forwards the URL unchanged to the
 * wrapped function.
 */
package com.ixdaro.ecommerce.social

internal class GetFeedShareUrlCallback(private val function: (String) -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) {
        emitUrl(p1)
    }

    private fun emitUrl(url: String) {
        function(url)
    }
}
