package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** One shipping slab of a cart: the charge for carts from [minAmount] up to [maxAmount]. */
data class Shippings(
    @SerializedName("minAmount")
    var minAmount: Double? = null,
    @SerializedName("maxAmount")
    var maxAmount: Double? = null,
    @SerializedName("shippingCharges")
    var shippingCharges: Double? = null
)
