package com.ixdaro.ecommerce.social.profile

/**
 * All fields have defaults, so an empty instance can be built before any data is filled in.
 */
data class GetSocialUserData(
    var userId: String? = null,
    var userName: String? = null,
    var avatarUrl: String? = null,
    var identities: Map<*, *>? = null,
    var isLastPage: Boolean = false,
    var nextCursor: String? = null,
    var isMyProfile: Boolean = false,
    var isCurrentUserFollowing: Boolean = false
) {
    /** The users lists mark a follow or unfollow under this name; the row reads isCurrentUserFollowing. */
    var isFollowed: Boolean
        get() = isCurrentUserFollowing
        set(value) { isCurrentUserFollowing = value }

    /** The users lists page on: the name shown, whether a page follows and the cursor to it. */
    val name: String? get() = userName
    val hasMore: Boolean get() = !isLastPage
    val cursor: String? get() = nextCursor
}
