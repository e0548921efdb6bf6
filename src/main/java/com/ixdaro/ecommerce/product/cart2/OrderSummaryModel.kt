package com.ixdaro.ecommerce.product.cart2

import com.google.gson.annotations.SerializedName

/** One line of the cart's order summary: its label and the amount shown against it. */
data class OrderSummaryModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("value")
    val value: Double? = null
)
