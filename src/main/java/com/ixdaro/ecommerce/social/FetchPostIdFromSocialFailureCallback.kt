/*
 * Reports every failure by passing null to the callback, and the error details are dropped.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

class FetchPostIdFromSocialFailureCallback(private val callback: (PostData?) -> Unit): FailureCallback {
    override fun onFailure(error: GetSocialError?) {
        callback(null)
    }
}
