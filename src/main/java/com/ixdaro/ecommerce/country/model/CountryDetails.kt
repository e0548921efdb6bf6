package com.ixdaro.ecommerce.country.model

import com.google.gson.annotations.SerializedName

/** What the app sets up for a country (from the config's skipPathSegments entry for its path segment). */
data class CountryDetails(
    @SerializedName("countryId") val countryId: Int = 0,
    @SerializedName("countryCode") val countryCode: String = "",
    @SerializedName("languageCode") val languageCode: String = "",
    @SerializedName("maxCartQuantity") val maxCartQuantity: Int = 0,
    @SerializedName("mobileNumberLength") val mobileNumberLength: Int = 0
)
