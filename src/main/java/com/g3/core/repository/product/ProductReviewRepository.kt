/*
 * Fetches a page of a product's reviews from the product service, passing the caller's request and
 * two switches straight through.
 */
package com.g3.core.repository.product

import com.g3.core.data.model.product.review.ProductReviewBaseResponse
import com.g3.core.data.model.product.review.ProductReviewRequest
import com.g3.core.data.remote.product.ProductService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A page of a product's active reviews. */
class ProductReviewRepository(private val productService: ProductService) {

    fun fetchProductReviews(
        request: ProductReviewRequest,
        fetchUserAttributes: Boolean,
        getMarketplaceReview: Boolean,
    ): Flow<NetworkResult<ProductReviewBaseResponse>> =
        handleNetworkErrors(
            flow {
                // The review request goes to the service's fetchProductRating overload that takes
                // a ProductReviewRequest. Both flags are forwarded unchanged, and the response
                // data is emitted once per collection.
                emit(NetworkResult.Success(productService.fetchProductRating(request, fetchUserAttributes, getMarketplaceReview).data))
            }
        )
}
