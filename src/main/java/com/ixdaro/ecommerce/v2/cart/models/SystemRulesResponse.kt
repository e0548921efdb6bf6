package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * The system rules of a cart discount: the cart amount it needs.
 */
data class SystemRulesResponse(
    @SerializedName("amount")
    var amount: Double? = null
)
