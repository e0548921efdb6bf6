package com.ixdaro.ecommerce.v2.orderlisting.models.response

import com.google.gson.annotations.SerializedName

/** A delivered order's products to exchange (replaceOrder). */
class ExchangeOrderRequestModel(
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("productIds")
    val productIds: List<String>
)
