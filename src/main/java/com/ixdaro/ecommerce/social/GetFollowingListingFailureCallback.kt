/*
 * Resumes a suspended following-listing request with null on SDK failure, so the waiting coroutine
 * continues without an exception and the error is discarded.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetFollowingListingFailureCallback( private val continuation: Continuation<PagingResult<User>?>) : FailureCallback {
    override fun onFailure(error: GetSocialError) {
        continuation.resume(null)
    }
}
