package com.ixdaro.ecommerce.v2.orderlisting.models.response

import com.google.gson.annotations.SerializedName

/** The reasons a shopper may give for cancelling an order. */
data class OrderCancellationResponse(
    @SerializedName("data")
    val data: List<String>? = null
)
