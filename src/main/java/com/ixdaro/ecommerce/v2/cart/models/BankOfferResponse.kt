package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** A payment method's bank offers: whether any applies, the best one, and the offers block that holds it too. */
data class BankOfferResponse(
    @SerializedName("paymentMethodType")
    var paymentMethodType: String? = null,
    @SerializedName("paymentMethodCode")
    var paymentMethodCode: String? = null,
    @SerializedName("isApplicable")
    var isApplicable: Boolean = false,
    @SerializedName("bestOffer")
    var bestOffer: BestOffer? = null,
    @SerializedName("offers")
    var offers: Offers? = null
) {
    data class Offers(
        @SerializedName("bestOffer")
        val bestOffer: BestOffer? = null
    )
}
