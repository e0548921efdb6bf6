/*
 * Resumes an Int continuation with the follower count that the SDK returns.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class UserFollowersCountSuccessCallback(
    private val continuation: Continuation<Int>,
) :
    Callback<Any?> {
    override fun onSuccess(it: Any?) {
        // A null or non-numeric value makes the cast throw instead of resuming.
        continuation.resume((it as Number).toInt())
    }
}
