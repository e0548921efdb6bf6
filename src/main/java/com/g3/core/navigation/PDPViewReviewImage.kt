package com.g3.core.navigation

import com.g3.core.data.model.product.review.ReviewImageItem

/** Opens the review images at [position], with the reviews they belong to (JSON). */
data class PDPViewReviewImage(
    val reviewImages: List<ReviewImageItem>,
    val position: Int,
    val productCustomerReviews: String
) : NavigationDestination()
