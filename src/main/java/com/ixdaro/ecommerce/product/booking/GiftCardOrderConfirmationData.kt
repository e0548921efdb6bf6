package com.ixdaro.ecommerce.product.booking

import com.google.gson.annotations.SerializedName

/** What the order confirmation shows for a bought gift card (config "giftCardOrderConfirmationDetails", per variant). */
data class GiftCardOrderConfirmationData(
    @SerializedName("cardImage") val cardImage: String? = null,
    @SerializedName("backgroundImage") val backgroundImage: String? = null,
    @SerializedName("validityText") val validityText: String? = null,
    @SerializedName("thankYouText") val thankYouText: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null
)
