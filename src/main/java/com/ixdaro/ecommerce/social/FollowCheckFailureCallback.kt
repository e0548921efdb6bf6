/*
 * Failure handler for the topic follow check that logs the error, using an empty text when there
 * is no message.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

object FollowCheckFailureCallback : FailureCallback {
    override fun onFailure(error: GetSocialError) {
        Logger.e("Community - error ${error.message ?: ""}")
    }
}
