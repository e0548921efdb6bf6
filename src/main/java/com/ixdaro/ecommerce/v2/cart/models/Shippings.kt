package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** One shipping slab of a cart: the charge ([amount]) for carts from [minAmount] up to [maxAmount]. */
data class Shippings(
    @SerializedName("minAmount")
    var minAmount: Double? = null,
    @SerializedName("maxAmount")
    var maxAmount: Double? = null,
    @SerializedName("amount")
    var amount: Double? = null
)
