package com.g3.core.data.model.generic

import kotlinx.serialization.Serializable

/** The page metadata the content system keeps for a product. */
@Serializable
data class MetaResponse(
    val title: String? = null,
    val description: String? = null,
    val keywords: String? = null,
    val canonicalTag: String? = null,
)
