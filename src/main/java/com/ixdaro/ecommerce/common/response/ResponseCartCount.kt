package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName

/** The stored cart summary: how many items the cart holds. */
data class ResponseCartCount(
    @SerializedName("count")
    val count: Int? = null
)
