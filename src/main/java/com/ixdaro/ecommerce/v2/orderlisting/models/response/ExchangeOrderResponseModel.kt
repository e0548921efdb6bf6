package com.ixdaro.ecommerce.v2.orderlisting.models.response

import com.google.gson.annotations.SerializedName

/** The answer to an exchange: whether it was placed, and the message to show. */
class ExchangeOrderResponseModel(
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("message")
    val message: String? = null
)
