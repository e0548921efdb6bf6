/*
 * Loads one page of a user's followers on the IO dispatcher, then runs a second IO task asking the
 * view model which of those users the current user follows. It merges both into rows and publishes
 * them to followersListMLD. Each row carries the page's isLastPage flag and next cursor, so any
 * row tells the screen how to request the next page.
 */
package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.social.profile.GetSocialUserData
import im.getsocial.sdk.GetSocial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class GetUserFollowersListingDataCoroutine(private val viewModel: SocialViewModel, private val socialUserId: String, private val isLastPage: Boolean, private val nextCursor: String?) {
    suspend operator fun CoroutineScope.invoke() {
        val usersFollowersList = withContext(Dispatchers.IO) {
            // A null cursor is passed on as an empty string.
            viewModel.getFollowersListingPaginated(socialUserId, isLastPage, nextCursor.orEmpty())
        }

        // Checking Followers list is null OR not
        if (usersFollowersList == null) {
            viewModel.followersListMLD.value = Resource.success(listOf<GetSocialUserData>())
            return
        }

        val followersIdsList = usersFollowersList.entries.map { it.id }
        val followedUsersObject = async(Dispatchers.IO) {
            viewModel.isCurrentUserFollowingUsers(followersIdsList)
        }
        // If this map is null, every row is marked as not followed.
        val followedUserMap = followedUsersObject.await()

        val filteredUsersFollowersList = ArrayList<GetSocialUserData>(0)
        usersFollowersList.entries
                .forEach {
                    filteredUsersFollowersList.add(GetSocialUserData(
                            it.id,
                            it.displayName,
                            it.avatarUrl,
                            it.identities,
                            usersFollowersList.isLastPage,
                            usersFollowersList.nextCursor(),
                            GetSocial.getCurrentUser()?.let { currentUser -> currentUser.identities["my_auth_system"]?.let { currentId -> it.identities["my_auth_system"] == currentId } } ?: false,
                            followedUserMap?.get(it.id) ?: false
                    ))
                }
        viewModel.followersListMLD.value = Resource.success(filteredUsersFollowersList)
    }
}
