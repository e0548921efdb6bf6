package com.g3.core.data.model.product.review

import kotlinx.serialization.Serializable

/** The photos and the marketplace of a review. */
@Serializable
data class ProductReviewMetaResponse(
    val images: List<String>? = null,
    val marketplace: String? = null,
)

/** A review's ratings of the product's aspects, by aspect name. */
@Serializable
data class ProductReviewSubRatingResponse(
    val ratings: Map<String, Double>? = null,
)
