package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** A page of shoppers' photos and videos (photoslurp): its posts are data.items. */
data class PhotoslurpResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @SerializedName("items")
        val items: List<Result>? = null
    )
}
