package com.g3.core.data.model.generic

import kotlinx.serialization.Serializable

/** An image of the content system: its name and URL. */
@Serializable
data class MediaItemResponse(
    val name: String? = null,
    val url: String? = null,
    val type: String? = null,
)
