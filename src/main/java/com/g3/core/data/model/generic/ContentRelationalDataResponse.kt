package com.g3.core.data.model.generic

import kotlinx.serialization.Serializable

/** The texts of a related product or collection, and a collection's title and page. */
@Serializable
data class ContentRelationalDataResponse(
    val name: String? = null,
    val subtitle: String? = null,
    val shortDescription: String? = null,
    val title: String? = null,
    val url: String? = null,
    val shadeLabel: String? = null,
)
