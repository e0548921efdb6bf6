/*
 * Builds one page of the users that a given user follows. UsersFollowingListCoroutine fetches the
 * page on the IO dispatcher. GetUserFollowingListingDataLambda then reports, in a second IO task,
 * which of those users the current user follows. The merged rows go to followingListMLD, and each
 * row carries the page's isLastPage flag and next cursor.
 */
package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.social.profile.GetSocialUserData
import im.getsocial.sdk.GetSocial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class GetUserFollowingListingDataCoroutine(private val viewModel: SocialViewModel, private val socialUserId: String, private val isLastPage: Boolean, private val nextCursor: String?) {
    suspend operator fun CoroutineScope.invoke() {
        val usersFollowingList = withContext(Dispatchers.IO) {
            UsersFollowingListCoroutine(viewModel, socialUserId, isLastPage, nextCursor).invoke()
        }

        // Checking Followers list is null OR not
        if (usersFollowingList == null) {
            // A null page becomes an empty success list rather than an error.
            viewModel.followingListMLD.value = Resource.success(listOf<GetSocialUserData>())
            return
        }

        val followingIdsList = usersFollowingList.entries.map { it.id }
        val followedUsersObject = async(Dispatchers.IO) {
            GetUserFollowingListingDataLambda(followingIdsList, viewModel, this@invoke, usersFollowingList).invoke()
        }
        // A null map leaves every row marked as not followed.
        val followedUserMap = followedUsersObject.await()

        val filteredUserFollowingList = ArrayList<GetSocialUserData>(0)
        usersFollowingList.entries
                .forEach {
                    // Unlike the followers rows, these rows are built without identities.
                    filteredUserFollowingList.add(GetSocialUserData(
                            it.id,
                            it.displayName,
                            it.avatarUrl,
                            null,
                            usersFollowingList.isLastPage,
                            usersFollowingList.nextCursor(),
                            GetSocial.getCurrentUser()?.let { currentUser -> it.identities["my_auth_system"]?.let { id -> id == currentUser.identities["my_auth_system"] } } ?: false,
                            followedUserMap?.get(it.id) ?: false
                    ))
                }

        viewModel.followingListMLD.value = Resource.success(filteredUserFollowingList)
    }
}
