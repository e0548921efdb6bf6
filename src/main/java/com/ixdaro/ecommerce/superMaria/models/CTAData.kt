package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

/**
 * @param slug: Identifier for the action to be performed
 * @param text: Button text to be displayed
 */
data class CTAData(
    @SerializedName("slug")
    val slug: String? = null,

    @SerializedName("text")
    val text: String? = null
)
