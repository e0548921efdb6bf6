package com.g3.core.domain.productrating

import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.ProductShadesResponse
import com.g3.core.repository.product.ProductRatingRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/**
 * A product's average rating, by its tag: the tag its shades share when the page's [productShades]
 * are given; asked with the member's session when [isLoggedIn].
 */
class ProductRatingUseCase(private val repository: ProductRatingRepository) {
    operator fun invoke(
        productTag: String,
        getMarketplaceRating: Boolean,
        isLoggedIn: Boolean = false,
        productShades: List<*>? = null
    ): Flow<NetworkResult<ProductRatingResponse>> =
        repository.fetchProductRating(
            productShades?.filterIsInstance<ProductShadesResponse>()?.firstNotNullOfOrNull { it.productTag } ?: productTag,
            getMarketplaceRating,
            isLoggedIn
        )
}
