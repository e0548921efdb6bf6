/*
 * Fetches one page of users that the given user follows, passing a null cursor on as an empty
 * string; a null result is treated downstream as no page.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.User

internal class UsersFollowingListCoroutine(private val viewModel: SocialViewModel, private val socialUserId: String, private val isLastPage: Boolean, private val nextCursor: String?) {
    suspend operator fun invoke(): PagingResult<User>? {
        return viewModel.getFollowingListingPaginated(socialUserId, isLastPage, nextCursor.orEmpty())
    }
}
