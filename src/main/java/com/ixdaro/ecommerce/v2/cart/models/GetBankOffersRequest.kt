package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** Asks for the bank offers on an amount: for the gateway's methods and the user's saved cards, or for one method. */
data class GetBankOffersRequest(
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("paymentMethodName")
    var paymentMethodName: String? = null,
    @SerializedName("cards")
    var cards: List<String>? = null,
    @SerializedName("paymentMethodType")
    var paymentMethodType: String? = null,
    @SerializedName("paymentMethodCode")
    var paymentMethodCode: String? = null
)
