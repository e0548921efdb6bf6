package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** Asks the gateway which offers apply to a card number on the order's amount. */
data class JusPayCardOffersRequest(
    @SerializedName("order")
    var order: Order? = null,
    @SerializedName("payment_method_info")
    var paymentMethodInfo: List<PaymentMethodInfo>? = null
) {
    data class Order(
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("currency")
        var currency: String? = null
    )

    data class PaymentMethodInfo(
        @SerializedName("payment_method_type")
        var paymentMethodType: String? = null,
        @SerializedName("card_number")
        var cardNumber: String? = null
    )
}
