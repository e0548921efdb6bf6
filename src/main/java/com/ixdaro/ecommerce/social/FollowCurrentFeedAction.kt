/*
 * Follows a topic through the Communities SDK from Dispatchers.Default and sets followFlagMLD to
 * true on success; failures are only logged by FollowCurrentFeedFailureCallback.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.communities.FollowQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FollowCurrentFeedAction(private val viewModel: SocialViewModel, private val topicName: String) {
    suspend fun execute() {
        withContext(Dispatchers.Default) {
            Communities.follow(FollowQuery.topics(topicName),
                object : Callback<Int> {
                    override fun onSuccess(result: Int?) {
                        // postValue can be called from any thread, unlike setting value directly;
                        // the Int result is ignored.
                        viewModel.followFlagMLD.postValue(true)
                    }
                },FollowCurrentFeedFailureCallback )
        }
    }
}
