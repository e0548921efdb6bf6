/*
 * Top-level Gson wrapper holding an integer code, a status flag and a list of LanguageData
 * entries.
 */
package com.ixdaro.ecommerce.v2.product.models.location

import com.google.gson.annotations.SerializedName

data class LanguageResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("data") val data: List<LanguageData>? = null,
    @SerializedName("status") val status: Boolean? = null
)
