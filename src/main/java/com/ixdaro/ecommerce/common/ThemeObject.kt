/*
 * Gson model of a theme entry with start and end date strings; the JSON key "object" maps to
 * themeObject because object is a Kotlin keyword.
 */
package com.ixdaro.ecommerce.common

import com.google.gson.annotations.SerializedName

data class ThemeObject(
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("object")
    val themeObject: String,
    @SerializedName("key")
    val key: String? = null
)
