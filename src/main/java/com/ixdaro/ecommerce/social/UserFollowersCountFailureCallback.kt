/*
 * Resumes a pending follower-count request with 0 when the SDK fails, so errors look like having
 * no followers.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class UserFollowersCountFailureCallback(
    private val continuation: Continuation<Int>
) : FailureCallback {
    override fun onFailure(it: GetSocialError) {
        continuation.resume(0)
    }
}
