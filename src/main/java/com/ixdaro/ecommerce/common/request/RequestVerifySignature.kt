/*
 * Gson body for checking a payment: the gateway's country and pay mode, with the gateway's payment
 * response passed on as raw JSON.
 */
package com.ixdaro.ecommerce.common.request

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class RequestVerifySignature(
    @SerializedName("gateway")
    var gateway: Gateway? = null,
    @SerializedName("paymentResponse")
    var paymentResponse: JsonObject? = null
) {
    data class Gateway(
        @SerializedName("country")
        var country: String? = null,
        @SerializedName("payMode")
        var payMode: String? = null
    )
}
