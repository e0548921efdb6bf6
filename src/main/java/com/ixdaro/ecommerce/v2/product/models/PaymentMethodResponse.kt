package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** The payment service's payment methods: the gateway's name and the methods it offers. */
data class PaymentMethodResponse(
    @SerializedName("paymentMethodName")
    var paymentMethodName: String? = null,
    @SerializedName("paymentMethods")
    var paymentMethods: List<PaymentMethodData>? = null
)
