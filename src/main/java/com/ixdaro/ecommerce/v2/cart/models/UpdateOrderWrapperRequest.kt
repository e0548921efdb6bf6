package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A placed order's change before it ships: its new delivery address (an AddressResponse as JSON, e.g.
 * `gson.toJsonTree(address)`) and the products whose shade is swapped.
 */
class UpdateOrderWrapperRequest(
    @SerializedName("address")
    val address: JsonElement?,
    @SerializedName("products")
    val products: List<UpdateOrderedProductRequest.OrderedProductItem>
)
