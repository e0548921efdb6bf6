package com.g3.core.data.model.photoslurp

import kotlinx.serialization.Serializable

/** How often a user photo was liked, viewed and shared. */
@Serializable
data class PhotoslurpCountResponse(
    val likes: Int? = null,
    val views: Int? = null,
    val shares: Int? = null,
)

/** A user photo or video in its sizes. */
@Serializable
data class PhotoslurpImagesOrVideoResponse(
    val thumbnail: String? = null,
    val normal: String? = null,
    val url: String? = null,
)
