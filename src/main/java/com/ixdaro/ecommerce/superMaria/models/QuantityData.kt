package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

/** The stock of a streak reward: its code, how many there were, its name and how many are left. */
data class QuantityData(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("totalQuantity")
    val totalQuantity: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("quantityLeft")
    val quantityLeft: Int? = null
)
