/*
 * Fetches a social user's profile, follower count, following count and follow flag in parallel on
 * the IO dispatcher. It then publishes them together as one successful resource on the view
 * model's live data and records an analytics event. Because the final step sets value directly,
 * the caller's scope must run that assignment on the main thread.
 */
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
    // All four requests start before the first await, so they run concurrently and the total wait
    // is the slowest call.
    val userProfileDeffered = async(Dispatchers.IO) { model.getUserProfileData(socialUserId) }
    val followersCountDeffered = async(Dispatchers.IO) { model.getUserFollowersData(socialUserId) }
    val followingCountDeffered = async(Dispatchers.IO) { model.getUsersFollowingData(socialUserId) }
    val isUserFollowingDeffered = async(Dispatchers.IO) { model.getFollowsFlag(socialUserId) }

    val user = userProfileDeffered.await()
    // A null follower count becomes 0, while the following count is passed through unchanged.
    val followersCount = followersCountDeffered.await() ?: 0
    val followingCount = followingCountDeffered.await()
    val isFollowing = isUserFollowingDeffered.await()

    // The profile is the signed-in user's own when both carry the same identity in "my_auth_system"
    val isCurrentUser = GetSocial.getCurrentUser() != null && user != null &&
        user.identities["my_auth_system"] != null &&
        user.identities["my_auth_system"] == GetSocial.getCurrentUser().identities["my_auth_system"]

    // Analytics tracking runs only after the result has been published.
    model.userProfileMLD.value =
        Resource.success(UserProfileProperties(
            user,
            isFollowing,
            followersCount,
            followingCount,
            isCurrentUser
        )
    )
    AdobeAnalytics.trackUserProperties()
}
