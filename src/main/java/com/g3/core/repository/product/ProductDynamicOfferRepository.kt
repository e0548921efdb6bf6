/*
 * Fetches the dynamic offers for a product through the product service and emits the response data
 * in a single Success.
 */
package com.g3.core.repository.product

import com.g3.core.data.model.product.dynamicoffer.DynamicOfferRequest
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferResponse
import com.g3.core.data.remote.product.ProductService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The coupons and decoy prices offered on a product's sku. */
class ProductDynamicOfferRepository(private val productService: ProductService) {

    /**
     * Unlike the commission and payment-offer fetches, this takes a non-null request. The call is
     * made only when the flow is collected, and each collection calls the service again.
     */
    fun fetchDynamicOffer(request: DynamicOfferRequest): Flow<NetworkResult<DynamicOfferResponse>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(productService.fetchDynamicOffer(request).data))
            }
        )
}
