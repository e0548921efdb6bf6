/*
 * Delegates the id list unchanged to isCurrentUserFollowingUsers on SocialViewModel.
 */
package com.ixdaro.ecommerce.social

private suspend fun SocialViewModel.loadFollowingListing(followingIdsList: MutableList<String>) =
    isCurrentUserFollowingUsers(followingIdsList)
