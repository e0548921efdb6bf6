package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import im.getsocial.sdk.communities.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with the delivered user, which may be null.
 */
internal class UserProfileSuccessCallback(private val continuation: Continuation<User?>) : Callback<User> {
    override fun onSuccess(user: User?) {
        continuation.resume(user)
    }
}
