package com.g3.core.data.model.generic

import kotlinx.serialization.Serializable

/** The texts of a related product. */
@Serializable
data class ContentRelationalDataResponse(
    val name: String? = null,
    val subtitle: String? = null,
    val shortDescription: String? = null,
)
