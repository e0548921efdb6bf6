package com.g3.core.domain.productrating

import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.repository.product.ProductRatingRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** A product's average rating, by its tag. */
class ProductRatingUseCase(private val repository: ProductRatingRepository) {
    operator fun invoke(productTag: String, getMarketplaceRating: Boolean): Flow<NetworkResult<ProductRatingResponse>> =
        repository.fetchProductRating(productTag, getMarketplaceRating)
}
