package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The config of the cart's surprise gift element; it shows only when enabled. */
data class SurpriseGiftElementConfig(
    @SerializedName("enabled") val enabled: Boolean? = null
)
