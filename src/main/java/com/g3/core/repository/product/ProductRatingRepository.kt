/*
 * Fetches a product's rating by its tag and emits the response data once per collection.
 */
package com.g3.core.repository.product

import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.remote.product.ProductService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A product's average rating, by its tag. */
class ProductRatingRepository(private val productService: ProductService) {

    /**
     * isLoggedIn defaults to false. Like getMarketplaceRating, it is handed to the service
     * unchanged, and what it changes in the call is decided there.
     */
    fun fetchProductRating(productTag: String, getMarketplaceRating: Boolean, isLoggedIn: Boolean = false): Flow<NetworkResult<ProductRatingResponse>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(productService.fetchProductRating(productTag, getMarketplaceRating, isLoggedIn).data))
            }
        )
}
