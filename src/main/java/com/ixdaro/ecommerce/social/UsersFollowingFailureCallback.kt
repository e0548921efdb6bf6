/*
 * When the SDK reports a failure, resumes the following-count coroutine with 0 instead of an
 * error.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UsersFollowingFailureCallback(private val continuation: Continuation<Int>) : FailureCallback {
    /**
     * A failed request therefore reads the same as following nobody.
     */
    override fun onFailure(error: GetSocialError?) { continuation.resume(0) }
}
