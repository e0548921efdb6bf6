/*
 * Looks up the stock for one sku by handing it to the repository.
 */
package com.g3.core.domain.productstock

import com.g3.core.data.model.product.productstock.ProductStockResponse
import com.g3.core.repository.product.ProductStockRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** The stock left of a product's sku. */
class ProductStockUseCase(private val repository: ProductStockRepository) {
    /**
     * The sku is not checked, so a blank value reaches the repository as it is.
     */
    operator fun invoke(sku: String): Flow<NetworkResult<ProductStockResponse>> = repository.fetchProductStock(sku)
}
