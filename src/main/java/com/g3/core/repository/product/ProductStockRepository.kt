/*
 * Asks the product service for a sku's stock and emits the answer as a single network result.
 */
package com.g3.core.repository.product

import com.g3.core.data.model.product.productstock.ProductStockResponse
import com.g3.core.data.remote.product.ProductService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** How many of a product's sku are left in the warehouse. */
class ProductStockRepository(private val productService: ProductService) {

    fun fetchProductStock(sku: String): Flow<NetworkResult<ProductStockResponse>> =
        handleNetworkErrors(
            flow {
                // The sku is sent as given. Each collection of the returned flow makes a fresh
                // call, so nothing is cached here.
                emit(NetworkResult.Success(productService.fetchProductStock(sku).data))
            }
        )
}
