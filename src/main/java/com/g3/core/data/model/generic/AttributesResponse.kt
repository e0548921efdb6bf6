package com.g3.core.data.model.generic

import kotlinx.serialization.Serializable

/** The content system's attributes of a product or shade. */
@Serializable
data class AttributesResponse(
    val name: String? = null,
    val shadeLabel: String? = null,
    val shadeImage: String? = null,
    val shadeCode: String? = null,
    val pdpOfferSegment: String? = null,
    /** The shade's small swatch, and the ingredient and skin concern the product is tagged with. */
    val shadeThumbnail: String? = null,
    val ingredient: String? = null,
    val concern: String? = null,
)
