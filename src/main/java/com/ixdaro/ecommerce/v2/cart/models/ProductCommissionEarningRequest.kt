/*
 * Sends a unit price, an id and a guest flag as JSON under matching keys.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class ProductCommissionEarningRequest(
    @SerializedName("unitPrice") val unitPrice: Int,
    @SerializedName("id") val id: String,
    @SerializedName("isGuestUser") val isGuestUser: Boolean
)
