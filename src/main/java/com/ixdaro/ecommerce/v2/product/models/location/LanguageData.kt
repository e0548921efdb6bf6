/*
 * Gson model pairing a country's name and id with a nullable list of Language entries.
 */
package com.ixdaro.ecommerce.v2.product.models.location

import com.google.gson.annotations.SerializedName

data class LanguageData(
    @SerializedName("countryName") val countryName: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("languages") val languages: List<Language>? = null
)
