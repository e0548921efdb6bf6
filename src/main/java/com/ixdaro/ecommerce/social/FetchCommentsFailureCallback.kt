/*
 * Shared failure handler for fetching comments; any GetSocialError is dropped without effect.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

object FetchCommentsFailureCallback : FailureCallback {
    override fun onFailure(error: GetSocialError) {
        // No data retrieved
    }
}
