/*
 * Failure handler for marking a post inappropriate that ignores the error entirely.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

object MarkInappropriateFailureCallback : FailureCallback {
    override fun onFailure(error: GetSocialError?) {}
}
