package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** A gift card bought with an order: its amount and its validity (in days, as the order confirmation shows it). */
data class GiftCardDetails(
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("expiry")
    val expiry: Int? = null
)
