/*
 * Resumes a suspended following-listing request with the returned page when that page has entries.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetFollowingListingSuccessCallback(private val continuation: Continuation<PagingResult<User>?>) : Callback<PagingResult<User>> {
    override fun onSuccess(result: PagingResult<User>) {
        // An empty page resumes with null, so the caller cannot tell it apart from a failure,
        // which also resumes with null.
        if (result?.entries.isNullOrEmpty().not()) {
            continuation.resume(result)
        }
        else {
            continuation.resume(null)
        }
    }
}
