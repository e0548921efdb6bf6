/*
 * Shared failure callback for topic lookups that only logs the SDK error under the Communities
 * tag.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError

internal object TopicFailureLogger : FailureCallback {
    override fun onFailure(it: GetSocialError) {
        Logger.e("Communities", "Failed to get a topic: $it")
    }
}
