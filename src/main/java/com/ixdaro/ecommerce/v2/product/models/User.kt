package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** The author of a gallery post: their picture, profile address and name. */
data class User(
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("username")
    val username: String? = null
)
