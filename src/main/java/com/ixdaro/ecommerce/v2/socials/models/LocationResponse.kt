package com.ixdaro.ecommerce.v2.socials.models

import com.google.gson.annotations.SerializedName

/**
 * The country a user registers from.
 */
data class LocationResponse(
    @SerializedName("countryIso")
    var countryIso: String? = null,
    @SerializedName("countryName")
    var countryName: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null
)
