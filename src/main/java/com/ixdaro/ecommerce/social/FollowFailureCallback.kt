/*
 * Logs the error message of a failed follow, printing null when the error or its message is null.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

object FollowFailureCallback : FailureCallback {
    override fun onFailure(error: GetSocialError?) {
        Logger.d("Community Exception ${error?.message}")
    }
}
