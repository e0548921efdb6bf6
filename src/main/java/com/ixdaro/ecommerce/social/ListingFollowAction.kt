/*
 * Follows one user by id through the GetSocial SDK and runs the function the caller passes in only
 * after a successful follow, so the caller decides how to react. ListingFollowFailureCallback just
 * logs failures.
 */
package com.ixdaro.ecommerce.social

import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.communities.FollowQuery
import im.getsocial.sdk.communities.UserIdList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListingFollowAction(
    private val userId: String,
    private val function: () -> Unit
) {

    suspend fun run() {
        withContext(Dispatchers.Default) {
            Communities.follow(FollowQuery.users(UserIdList.create(userId)),
                object : Callback<Int> {
                    override fun onSuccess(count: Int?) {
                        Logger.d("user's following $count")
                        // On failure this function is not invoked at all.
                        function()
                    }
                }, ListingFollowFailureCallback
            )
        }
    }
}
