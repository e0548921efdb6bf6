package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

/**
 * Only logs the error when following the current feed fails.
 */
internal object FollowCurrentFeedFailureCallback : FailureCallback {
    override fun onFailure(error: GetSocialError?) {
        // A null error or message logs an empty text instead of "null".
        val errorMessage = error?.message ?: ""
        com.orhanobut.logger.Logger.e("Community - error $errorMessage" )
    }
}
