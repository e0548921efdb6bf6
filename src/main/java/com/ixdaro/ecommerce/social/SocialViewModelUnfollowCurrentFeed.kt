/*
 * Unfollows a topic by name through the Communities SDK and, on success, clears the view model's
 * follow flag for the current feed.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.communities.FollowQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SocialViewModel.unfollowCurrentFeed(topicName: String) = withContext(Dispatchers.IO) {
    Communities.unfollow(
        FollowQuery.topics(topicName), object : Callback<Int?> {
            override fun onSuccess(p0: Int?) {
                // Set only on success; a failure leaves the flag unchanged.
                followFlagMLD.value = false
            }
        }, FailureCallback {
            Logger.e("Community - error ${it?.message ?: ""}")

        })
}
