/*
 * Packs the product id, unit price and guest flag into one ProductCommissionRequest and returns
 * the repository's flow unchanged.
 */
package com.g3.core.domain.productcommission

import com.g3.core.data.model.product.gpcommission.ProductCommissionRequest
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import com.g3.core.repository.product.ProductCommissionRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** What a member earns on a product's sale at its unit price. */
class ProductCommissionUseCase(private val repository: ProductCommissionRepository) {
    /**
     * A new request is built on each call, and the price is not checked here.
     */
    operator fun invoke(productId: String, unitPrice: Double, isGuestUser: Boolean): Flow<NetworkResult<ProductCommissionResponse>> =
        repository.fetchProductCommission(ProductCommissionRequest(productId, unitPrice, isGuestUser))
}
