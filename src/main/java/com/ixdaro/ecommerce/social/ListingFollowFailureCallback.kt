/*
 * Logs the error message of a failed listing follow; nothing is retried and no success function
 * runs.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

object ListingFollowFailureCallback : FailureCallback {
    override fun onFailure(error: GetSocialError?) {
        Logger.d("Community Exception ${error?.message}")
    }
}
