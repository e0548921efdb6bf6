/*
 * Wraps V2RemoteDataStore for the shade-edit screen, exposing two flows that carry only each
 * response's data part. fetchOrderedProducts loads an order's products for a consumer.
 * updateAddressShades builds an UpdateOrderWrapperRequest from an optional address and the chosen
 * shade changes, then sends it.
 */
package com.ixdaro.ecommerce.product.shadepicker

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.cart.models.ShadeChangesResponseData
import com.ixdaro.ecommerce.v2.cart.models.UpdateOrderWrapperRequest
import com.ixdaro.ecommerce.v2.cart.models.V2OrderDataResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/** An order's products whose shades may still change, and the change of shades (and address) itself. */
class EditShadesRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore
) {

    /**
     * Each emitted response is mapped to its data field; the flow itself comes from the remote
     * store.
     */
    suspend fun fetchOrderedProducts(consumerId: String, orderId: String): Flow<ShadeChangesResponseData> =
        v2RemoteDataStore.shadeChange(consumerId, orderId).map { it.data }

    /**
     * A present address is turned into a JSON tree by a new Gson, and a null address stays null.
     * Each shade item is copied field by field into the v2 cart model's own OrderedProductItem.
     */
    suspend fun updateAddressShades(
        consumerId: String,
        orderId: String,
        address: AddressResponse?,
        shadesList: List<UpdateOrderedProductRequest.OrderedProductItem>
    ): Flow<V2OrderDataResponse> =
        v2RemoteDataStore.updateAddressShade(
            consumerId,
            orderId,
            UpdateOrderWrapperRequest(
                address?.let { Gson().toJsonTree(it) },
                shadesList.map { com.ixdaro.ecommerce.v2.cart.models.UpdateOrderedProductRequest.OrderedProductItem(it.productId, it.quantity, it.newProductId) }
            )
        )
            .map { it.data }
}
