/*
 * Handles the failure side of a GetSocial user request: it logs the error's cause and resumes the
 * waiting coroutine with null, so the caller sees a failure as a missing user.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import im.getsocial.sdk.communities.User
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserProfileFailureCallback(private val continuation: Continuation<User?>) : FailureCallback {

    override fun onFailure(getSocialError: GetSocialError) {
        Logger.e("User Info : ${getSocialError.cause}")
        continuation.resume(null)
    }

}
