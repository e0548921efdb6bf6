/*
 * Completes a pending topic-list request with an empty list when the SDK fails, after logging the
 * error.
 */
package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.social.createpost.TopicData
import com.orhanobut.logger.Logger
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class TopicsFailureCallback(private val continuation: Continuation<List<TopicData>>) :
    FailureCallback {
    override fun onFailure(it: GetSocialError) {
        Logger.e("Communities + Failed to get list of topics: $it")
        // Callers cannot tell a failure from a successful request that matched no topics.
        continuation.resume(emptyList())
    }
}
