package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** Where a gallery post was first published: when, its id there, the network and the post's address. */
data class Source(
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("url")
    val url: String? = null
)
