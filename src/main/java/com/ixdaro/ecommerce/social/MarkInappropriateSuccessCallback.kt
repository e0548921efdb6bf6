/*
 * Completion handler for marking a post inappropriate; on success it only logs the post id.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.CompletionCallback

class MarkInappropriateSuccessCallback(private val postId: String) : CompletionCallback {
    override fun onSuccess() {
        Logger.d("Post with $postId marked as inappropriate")
    }
}
