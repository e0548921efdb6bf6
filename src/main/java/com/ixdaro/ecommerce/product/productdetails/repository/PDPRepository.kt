/*
 * Fetches swipe recommendations for a product through the V2 remote store. Each response the flow
 * emits is unwrapped to its inner data list, and a null list is passed through as null.
 */
package com.ixdaro.ecommerce.product.productdetails.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeProductModel
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeRecommendationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * Keeps no state of its own, so each call goes straight to the remote store.
 */
class PDPRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore
) {

    /** The products recommended for swiping from the product with this sku. */
    suspend fun getSwipeProducts(sku: String, request: PDPSwipeRecommendationRequest): Flow<List<PDPSwipeProductModel>?> =
        v2RemoteDataStore.getDSSwipeProducts(sku, request).map { it.data.data }
}
