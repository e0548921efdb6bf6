/*
 * Follows one community user through the GetSocial SDK. When the follow succeeds, it sets the view
 * model's follow state to true. Failures go to the shared FollowFailureCallback, which only logs
 * them.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.communities.FollowQuery
import im.getsocial.sdk.communities.User
import im.getsocial.sdk.communities.UserIdList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowClickedAction(
    private val model: SocialViewModel,
    private val user: User?
) {

    suspend fun run() {
        withContext(Dispatchers.Default) {
            // A null user skips the whole request, so nothing is logged and the follow state stays
            // as it was.
            user?.let {
                Logger.d("follow clicked for user ${it.displayName}")
                Communities.follow(FollowQuery.users(UserIdList.create(it.id)),
                    object : Callback<Int> {
                        override fun onSuccess(count: Int?) {
                            Logger.d("user's following ${it.displayName} + $count")
                            model.followStateMLD.value = true
                        }
                    }, FollowFailureCallback
                )
            }
        }
    }
}
