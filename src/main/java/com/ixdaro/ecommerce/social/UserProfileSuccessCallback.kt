package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import im.getsocial.sdk.communities.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes only on a non-null user; a null user leaves the continuation suspended.
 */
internal class UserProfileSuccessCallback(private val continuation: Continuation<User?>) : Callback<User> {
    override fun onSuccess(user: User?) {
        user?.let { continuation.resume(it) }
    }
}
