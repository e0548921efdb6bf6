package com.g3.core.data.model.product.review

import kotlinx.serialization.Serializable

/** The active-reviews filter: whose reviews, a page at a time, in the order asked. */
@Serializable
data class ProductReviewRequest(
    val where: ProductReviewWhereRequest,
    val limit: Int = 10,
    val skip: Int = 0,
    val order: List<String>? = null,
)
