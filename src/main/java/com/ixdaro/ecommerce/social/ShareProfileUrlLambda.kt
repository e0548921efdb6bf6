/*
 * Wraps a String callback in a class whose invoke passes the argument on unchanged.
 */
package com.ixdaro.ecommerce.social

private class ShareProfileUrlLambda(private val function: (String) -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) {
        function.invoke(p1)
    }
}
