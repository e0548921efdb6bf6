/*
 * Hands a caller-built offer request to the repository and returns its flow as is, with no mapping
 * of the result.
 */
package com.g3.core.domain.productdynamicoffer

import com.g3.core.data.model.product.dynamicoffer.DynamicOfferRequest
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferResponse
import com.g3.core.repository.product.ProductDynamicOfferRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** The coupons and decoy prices offered on a product's sku. */
class ProductDynamicOfferUseCase(private val repository: ProductDynamicOfferRepository) {
    /**
     * This class adds nothing to the request; the caller fills every field.
     */
    operator fun invoke(request: DynamicOfferRequest): Flow<NetworkResult<DynamicOfferResponse>> =
        repository.fetchDynamicOffer(request)
}
