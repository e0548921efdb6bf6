package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** How often a gallery post was liked and viewed. */
data class Counts(
    @SerializedName("likes")
    val likes: Int? = null,
    @SerializedName("views")
    val views: Int? = null
)
