/*
 * Gson-mapped envelope of a shade-count response that wraps a list of
 * CollectionShadeCountDataResponse entries with a code, status flag, message and name, any of
 * which may be null.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class CollectionShadeCountResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: List<CollectionShadeCountDataResponse>? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("status")
    val status: Boolean? = null
)
