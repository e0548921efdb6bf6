package com.g3.community_core.navigation

import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.user.UserResponse

/** A post's pictures and videos full screen, opened on [position], with their [author]. */
data class MediaDetailsDestination(
    val media: List<MediaResponse>,
    val position: Int,
    val author: UserResponse?,
) : NavigationDestination()
