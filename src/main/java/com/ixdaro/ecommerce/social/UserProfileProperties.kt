/*
 * Holds a viewed profile's user, follow state, follower and following counts, and own-profile
 * flag.
 */
package com.ixdaro.ecommerce.social

import im.getsocial.sdk.communities.User

data class UserProfileProperties(val publicUser: User?, val isUserFollowing: Boolean, val followerUsers: Int, val followingUsers: Int, val isMyProfile: Boolean)
