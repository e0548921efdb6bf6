package com.g3.core.domain.comboproduct

import com.g3.core.data.model.product.comboproduct.ChildProductModel
import com.g3.core.repository.product.ComboProductRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** The products a combo is made of, with the one picked marked by the server. */
class ComboProductUseCase(private val repository: ComboProductRepository) {
    operator fun invoke(productSku: String, selectedProductId: String?): Flow<NetworkResult<List<ChildProductModel>>> =
        repository.fetchComboProducts(productSku, selectedProductId)
}
