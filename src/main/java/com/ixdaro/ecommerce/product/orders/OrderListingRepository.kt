/*
 * Fetches tracking steps through V2RemoteDataStore, passing the consumer id from preferences (""
 * when there is none), the order id and true. The result is cast unchecked to Single of
 * TrackingDataResponse.
 */
package com.ixdaro.ecommerce.product.orders

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.model.TrackingDataResponse
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import io.reactivex.Single
import javax.inject.Inject

class OrderListingRepository @Inject constructor(
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
) {
    /** The signed-in member's order's tracking steps. */
    @Suppress("UNCHECKED_CAST")
    fun fetchTrackingStatus(orderId: String): Single<TrackingDataResponse> =
        v2RemoteDataStore.fetchTrackingStatus(mPrefs.consumerId.orEmpty(), orderId, true) as Single<TrackingDataResponse>
}
