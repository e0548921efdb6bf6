/*
 * Holds a payment-mode reply decoded by Gson, with each JSON key mapped by @SerializedName to a
 * nullable property that defaults to null.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null. gatewayResponse stays a raw JsonElement,
 * so its shape is not fixed here and callers read it themselves.
 */
data class PaymentModeResponse(
    @SerializedName("amount") var amount: Int? = null,
    @SerializedName("gatewayResponse") var gatewayResponse: JsonElement? = null,
    @SerializedName("gatewayService") var gatewayService: String? = null,
    @SerializedName("paymentGatewayId") var paymentGatewayId: String? = null,
    @SerializedName("paymentLink") var paymentLink: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("transactionId") var transactionId: String? = null,
    @SerializedName("type") var type: String? = null
)
