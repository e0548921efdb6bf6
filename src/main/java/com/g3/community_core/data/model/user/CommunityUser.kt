package com.g3.community_core.data.model.user

/**
 * The signed-in member as the community screens know them: their account id, which the server
 * also records as the identifier of what they post, and their picture when known.
 */
data class CommunityUser(
    val id: String,
    val profileImage: String? = null,
) {
    val userId: String get() = id
    val identifier: String get() = id
}
