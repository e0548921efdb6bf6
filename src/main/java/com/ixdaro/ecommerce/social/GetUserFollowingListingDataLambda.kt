/*
 * Wraps the view model's follow lookup for a list of user ids and returns its map from id to
 * followed flag, or null when the view model gives null.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.User
import kotlinx.coroutines.CoroutineScope

internal class GetUserFollowingListingDataLambda(private val followingIdsList: List<String>, private val viewModel: SocialViewModel, private val scope: CoroutineScope, private val usersFollowingList: PagingResult<User>) {

    suspend operator fun invoke(): Map<String, Boolean>? {
        return viewModel.isCurrentUserFollowingUsers(followingIdsList)
    }
}
