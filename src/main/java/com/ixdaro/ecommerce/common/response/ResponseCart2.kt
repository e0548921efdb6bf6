package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName

/** The stored cart summary: how many items the cart holds. */
data class ResponseCart2(
    @SerializedName("count")
    val count: Int? = null
)
