package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/**
 * The user's wishlist: its id and the ids of the products on it ("productIds", or "value" as some
 * wishlist calls answer).
 */
data class WishlistedProductIdsResponse(
    @SerializedName("id")
    var wishlistId: String? = null,
    @SerializedName(value = "productIds", alternate = ["value"])
    var productIds: List<String>? = null
)
