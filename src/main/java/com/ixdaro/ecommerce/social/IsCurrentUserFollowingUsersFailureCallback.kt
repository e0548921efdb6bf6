/*
 * Resumes the waiting coroutine with null when the SDK reports a failure.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class IsCurrentUserFollowingUsersFailureCallback(private val continuation: Continuation<Map<String, Boolean>?>) : FailureCallback {
    override fun onFailure(error: GetSocialError) {
        // The error is dropped rather than thrown, so a failure looks like an empty result.
        continuation.resume(null)
    }
}
