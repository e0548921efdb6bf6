package com.ixdaro.ecommerce.common.request

import com.google.gson.annotations.SerializedName

/** Asks whether scanning a product (its code read by the authenticity scan) credits the member glamm points. */
class CheckGlammPointsRequest {
    @SerializedName("consumerId")
    var consumerId: String? = null

    @SerializedName("productId")
    var productId: String? = null
}
