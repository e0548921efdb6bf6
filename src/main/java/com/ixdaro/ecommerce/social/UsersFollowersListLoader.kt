/*
 * Forwards the paging arguments to getFollowersListingPaginated and turns a null cursor into an
 * empty string.
 */
package com.ixdaro.ecommerce.social

private suspend fun SocialViewModel.loadUsersFollowersList(
    socialUserId: String,
    isLastPage: Boolean,
    rawNextCursor: String?
) = getFollowersListingPaginated(socialUserId, isLastPage, rawNextCursor.orEmpty())
