/*
 * Removes the current user's follow of a single user id through the Communities SDK. It logs the
 * returned count and runs the caller's callback only after a successful unfollow.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.communities.FollowQuery
import im.getsocial.sdk.communities.UserIdList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SocialViewModel.unfollowListing(userId: String, function: () -> Unit) = withContext(Dispatchers.IO) {
    Communities.unfollow(
        FollowQuery.users(UserIdList.create(userId)),
        object : Callback<Int?> {
            override fun onSuccess(p0: Int?) {
                Logger.d("user's following " + p0)
                // Not reached on failure, which is only logged.
                function()
            }
        }, FailureCallback {
            Logger.e("Community Exception " + it.message)
        })
}
