/*
 * Resumes a waiting Boolean continuation with false when the GetSocial SDK reports a failure.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class FollowsFlagFailureCallback(private val continuation: Continuation<Boolean>) :
    FailureCallback {
    override fun onFailure(it: GetSocialError) {
        // The error is dropped, so callers see a failure the same as a false result.
        continuation.resume(false)
    }
}
