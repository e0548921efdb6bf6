/*
 * Fetches the commission a member earns on a product through the product service. It emits the
 * response data once for each collection of the flow.
 */
package com.g3.core.repository.product

import com.g3.core.data.model.product.gpcommission.ProductCommissionRequest
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import com.g3.core.data.remote.product.ProductService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** What a member earns on a product's sale. */
class ProductCommissionRepository(private val productService: ProductService) {

    /**
     * The nullable request is forwarded unchanged. The data is emitted exactly as the service
     * returns it, with no orEmpty default as the list fetches have.
     */
    fun fetchProductCommission(request: ProductCommissionRequest?): Flow<NetworkResult<ProductCommissionResponse>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(productService.fetchProductCommission(request).data))
            }
        )
}
