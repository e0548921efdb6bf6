package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * An offer the cart shows beside the best offer (a bank or partner offer): what it takes off. The
 * cart's offer line shows [getAmount] and takes [discountValue] as the applied discount.
 */
data class CommonOfferData(
    @SerializedName("discountValue")
    val discountValue: Double? = null,
    @SerializedName("amount")
    val amountValue: Double? = null
) {
    /** The amount the offer line shows: its amount, else its discount value. */
    fun getAmount(): Double? = amountValue ?: discountValue
}
