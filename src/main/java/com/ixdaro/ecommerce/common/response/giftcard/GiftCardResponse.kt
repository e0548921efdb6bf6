package com.ixdaro.ecommerce.common.response.giftcard

import com.google.gson.annotations.SerializedName

/** A gift card redeemed on the order: its code, its balance and what the order used of it, and when it expires. */
data class GiftCardResponse(
    @SerializedName("giftCardCode")
    val giftCardCode: String? = null,
    @SerializedName("balance")
    val balance: Double? = null,
    @SerializedName("balanceUsed")
    val balanceUsed: Double? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null
)
