package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * The free products a discount gives: their ids and the kind of offer.
 */
data class FreeProductsResponse(
    @SerializedName("ids")
    var productIds: List<String>? = null,
    @SerializedName("type")
    var type: String? = null
)
