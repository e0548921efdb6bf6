/*
 * RxJava error consumer that prints each throwable's stack trace, reused through one companion
 * instance.
 */
package com.ixdaro.ecommerce.social.createpost

import io.reactivex.functions.Consumer

internal class StackTracePrinter : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = throwable.printStackTrace()

    companion object {
        val stackTracePrinter = StackTracePrinter()
    }
}
