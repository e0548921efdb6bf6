package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import im.getsocial.sdk.GetSocial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadUserPropertiesData(
    model: SocialViewModel,
    socialUserId: String
) {
    // All four lookups start before any await, so they run concurrently on the IO dispatcher.
    val userProfileDeffered = async(Dispatchers.IO) { model.getUserProfile(socialUserId) }
    val followersCountDeffered = async(Dispatchers.IO) { model.getFollowersCount(socialUserId) }
    val followingCountDeffered = async(Dispatchers.IO) { model.getFollowingCount(socialUserId) }
    val isUserFollowingDeffered = async(Dispatchers.IO) { model.isUserFollowing(socialUserId) }

    // Awaiting in order still waits for the slowest; a failure in any lookup surfaces here and
    // skips the update.
    val user = userProfileDeffered.await()
    val followersCount = followersCountDeffered.await().toInt()
    val followingCount = followingCountDeffered.await().toInt()
    val isFollowing = isUserFollowingDeffered.await()

    // The profile is the signed-in user's own when both carry the same identity in "my_auth_system"
    val isCurrentUser = GetSocial.getCurrentUser() != null && user != null &&
        user.identities["my_auth_system"] == GetSocial.getCurrentUser().identities["my_auth_system"]

    // Setting value directly requires this scope to run on the main thread.
    model.userPropertiesLiveData.value =
        Resource.success(UserProfileProperties(
            user,
            isFollowing,
            followersCount,
            followingCount,
            isCurrentUser
        )
    )
    // Tracked only after the LiveData holds the new properties.
    AdobeAnalytics.trackUserProperties()
}
