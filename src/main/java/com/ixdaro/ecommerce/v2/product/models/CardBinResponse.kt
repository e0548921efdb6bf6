/*
 * Holds a card's brand and whether it is eligible for an offer. A key missing from the JSON leaves
 * its field null.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class CardBinResponse(
    @SerializedName("cardBrand")
    var cardBrand: String? = null,
    @SerializedName("isOfferEligible")
    var isOfferEligible: Boolean? = null
)
