/*
 * Passes a review page request and two flags to the repository and returns its flow unchanged.
 */
package com.g3.core.domain.productreview

import com.g3.core.data.model.product.review.ProductReviewBaseResponse
import com.g3.core.data.model.product.review.ProductReviewRequest
import com.g3.core.repository.product.ProductReviewRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** A page of a product's active reviews. */
class ProductReviewUseCase(private val repository: ProductReviewRepository) {
    /**
     * fetchUserAttributes and getMarketplaceReview are only forwarded here; the repository decides
     * what each one changes.
     */
    operator fun invoke(
        request: ProductReviewRequest,
        fetchUserAttributes: Boolean,
        getMarketplaceReview: Boolean,
    ): Flow<NetworkResult<ProductReviewBaseResponse>> =
        repository.fetchProductReviews(request, fetchUserAttributes, getMarketplaceReview)
}
