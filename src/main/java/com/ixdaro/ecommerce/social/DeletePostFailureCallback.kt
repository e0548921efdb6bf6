/*
 * Shared failure handler for deleting posts; it drops every GetSocialError it receives.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

object DeletePostFailureCallback : FailureCallback {
        override fun onFailure(error: GetSocialError) {}
    }
