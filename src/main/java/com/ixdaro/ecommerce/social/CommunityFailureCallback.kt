/*
 * Failure handler for GetSocial community requests that logs the error message and does nothing
 * else.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

object CommunityFailureCallback : FailureCallback {
    override fun onFailure(e: GetSocialError) {
        Logger.e("Community Exception ${e.message}")
    }
}
