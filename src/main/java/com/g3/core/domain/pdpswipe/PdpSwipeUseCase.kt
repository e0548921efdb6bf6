package com.g3.core.domain.pdpswipe

import com.g3.core.data.model.product.pdpswipe.PdpSwipeResponse
import com.g3.core.repository.product.ProductRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** The products a shopper swipes to from a product page. */
class PdpSwipeUseCase(private val repository: ProductRepository) {
    operator fun invoke(sku: String): Flow<NetworkResult<List<PdpSwipeResponse>>> = repository.fetchDsSwipeProducts(sku)
}
