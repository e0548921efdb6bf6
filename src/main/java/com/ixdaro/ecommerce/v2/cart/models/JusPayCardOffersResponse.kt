package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The gateway's offers for a card being typed in; the first one is shown on the card row. */
data class JusPayCardOffersResponse(
    @SerializedName("offers")
    var offers: List<Offer>? = null
) {
    data class Offer(
        @SerializedName("offer_code")
        var offerCode: String? = null,
        @SerializedName("offer_description")
        var offerDescription: OfferDescription? = null
    )

    data class OfferDescription(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("description")
        var description: String? = null
    )

    fun getOfferTitle(): String? = offers?.firstOrNull()?.offerDescription?.title

    fun getOfferCode(): String? = offers?.firstOrNull()?.offerCode

    fun getOfferDescription(): String? = offers?.firstOrNull()?.offerDescription?.description
}
