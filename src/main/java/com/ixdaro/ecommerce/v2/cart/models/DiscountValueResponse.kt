package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * What a cart discount is worth: a cashback amount and/or free products.
 */
data class DiscountValueResponse(
    @SerializedName("cashback")
    var cashback: Int? = null,
    @SerializedName("freeProducts")
    var freeProducts: FreeProductsResponse? = null
)
