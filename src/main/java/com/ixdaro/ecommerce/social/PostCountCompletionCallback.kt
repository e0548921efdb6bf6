/*
 * Completion callback that logs the post count it was built with once the call succeeds.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.CompletionCallback

class PostCountCompletionCallback(private val count: Int) : CompletionCallback {

    override fun onSuccess() {
        Logger.d("Community Total Posts $count")
    }
}
