/*
 * Adapts the SDK success callback to a suspended coroutine, resuming it with the per-user
 * follow-status map.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class IsCurrentUserFollowingUsersCallback<T>(private val continuation: Continuation<Map<String, Boolean>?>) : Callback<Map<String, Boolean>> {
    override fun onSuccess(map: Map<String, Boolean>?) {
        // Null and empty maps both resume with null, so callers cannot tell them apart.
        if (map.isNullOrEmpty()) {
            continuation.resume(null)
        } else {
            continuation.resume(map)
        }
    }
}
