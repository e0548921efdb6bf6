package com.g3.core.data.model.product.review

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing any key still decodes; absent values become null, or
 * 0 for currentPageSkip.
 */
@Serializable
data class ReviewImageItem(
    val rating: Int? = null,
    val reviewContent: String? = null,
    val reviewerInfo: ProductReviewerInfoResponse? = null,
    val createdAt: String? = null,
    val image: String? = null,
    val productTag: String? = null,
    val productIds: List<String>? = null,
    val totalReviewsForIds: Int? = null,
    val currentPageSkip: Int = 0,
    /** The review the photo belongs to: its id, title and the brand's comment on it. */
    val reviewId: String? = null,
    val title: String? = null,
    val comment: String? = null,
)
