/*
 * Resumes a coroutine with the following count that the SDK reports, as an Int.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UsersFollowingCallback<T>(private val continuation: Continuation<Int>) : Callback<Any?> {
    /**
     * Any Number subtype is accepted, so a Long 12 becomes Int 12.
     */
    override fun onSuccess(value: Any?) { continuation.resume((value as Number).toInt())}
}
