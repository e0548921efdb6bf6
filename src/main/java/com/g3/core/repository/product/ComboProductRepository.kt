/*
 * Loads the child products of a combo from the product service as a flow with one result.
 */
package com.g3.core.repository.product

import com.g3.core.data.model.product.comboproduct.ChildProductModel
import com.g3.core.data.remote.product.ProductService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The products a combo is made of. */
class ComboProductRepository(private val productService: ProductService) {

    /**
     * selectedProductId may be null and is forwarded together with the sku. A null data field
     * becomes an empty list, so a combo without children emits Success(emptyList()).
     */
    fun fetchComboProducts(productSku: String, selectedProductId: String?): Flow<NetworkResult<List<ChildProductModel>>> =
        handleNetworkErrors(
            flow {
                emit(NetworkResult.Success(productService.fetchPdpComboProduct(productSku, selectedProductId).data.orEmpty()))
            }
        )
}
