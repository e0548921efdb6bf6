/*
 * Resumes a waiting Boolean continuation with the flag that the GetSocial SDK returned for one
 * user id.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class FollowsFlagSuccessCallback(
    private val continuation: Continuation<Boolean>,
    private val userId: String,
) : Callback<Map<String, Boolean?>> {
    override fun onSuccess(it: Map<String, Boolean?>) {
        // An empty map, a missing key or a null value all give false; for example, {userId: true}
        // gives true.
        continuation.resume(it.isNotEmpty() && (it[userId] ?: false))
    }
}
