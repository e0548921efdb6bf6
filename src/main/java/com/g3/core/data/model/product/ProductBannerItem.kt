package com.g3.core.data.model.product

import kotlinx.serialization.Serializable

/** One picture or video of a product's banner: where it is, its title and alt text, and whether it shows. */
@Serializable
data class ProductBannerItem(
    val imageUrl: String? = null,
    val altText: String? = null,
    val videoUrl: String? = null,
    val title: String? = null,
    val isActive: Boolean? = null,
)
