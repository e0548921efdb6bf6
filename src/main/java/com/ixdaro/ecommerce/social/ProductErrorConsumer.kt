/*
 * RxJava error consumer that resumes the waiting coroutine with null instead of an exception, then
 * prints the stack trace.
 */
package com.ixdaro.ecommerce.social

import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ProductErrorConsumer<T>(
    private val continuation: Continuation<T>
) : Consumer<Throwable> {


    override fun accept(e: Throwable) {
        continuation.resume(null as T)
        e.printStackTrace()
    }
}
