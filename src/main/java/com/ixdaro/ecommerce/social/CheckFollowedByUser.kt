/*
 * Asks GetSocial on the IO dispatcher whether the signed-in user follows one topic, and posts the
 * answer to the view model's follow flag; with no signed-in user nothing is posted, and failures
 * are only logged.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.communities.FollowQuery
import im.getsocial.sdk.communities.UserId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SocialViewModel.checkFollowedByUser(topicName: String) = withContext(Dispatchers.IO) {
    if (GetSocial.getCurrentUser() != null) {
        val user = GetSocial.getCurrentUser()
        Communities.isFollowing(UserId.create(user.id), FollowQuery.topics(topicName),
            object : Callback<Map<String, Boolean>> {
                override fun onSuccess(result: Map<String, Boolean>) {
                    // A topic missing from the result map counts as not followed.
                    followFlagMLD.postValue(result[topicName] ?: false)
                }
            },
            FollowCheckFailureCallback
        )
    }
}
