/*
 * Error consumer that reports any failure to the owning lambda's callback as null.
 */
package com.ixdaro.ecommerce.social

import io.reactivex.functions.Consumer

class UserProfileTypeErrorConsumer(private val outer: UserProfileTypeLambda) :
    Consumer<Throwable> {
    override fun accept(e: Throwable) {
        outer.callback(null)
    }
}
