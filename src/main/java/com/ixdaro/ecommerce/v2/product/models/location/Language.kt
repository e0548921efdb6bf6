/*
 * Gson model of one language: code, name, label, id and a default flag, all nullable and null
 * unless present in the JSON.
 */
package com.ixdaro.ecommerce.v2.product.models.location

import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("code") val code: String? = null,
    @SerializedName("default") val default: Boolean? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("name") val name: String? = null
)
