/*
 * Gson body asking for suggested payment methods: the amount, the vendor code and whether the
 * request comes from the cart.
 */
package com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models

import com.google.gson.annotations.SerializedName

data class SuggestedPaymentMethodsRequest(
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("vendorCode")
    var vendorCode: String? = null,
    @SerializedName("isFromCart")
    var isFromCart: Boolean? = null
)
