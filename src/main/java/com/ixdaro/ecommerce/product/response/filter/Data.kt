/*
 * Gson maps each filter-count entry to its index, count, Where condition and string values.
 */
package com.ixdaro.ecommerce.product.response.filter

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("index") val index: String,
    @SerializedName("count") val count: Int,
    @SerializedName("where") val where: Where,
    @SerializedName("data") val data: List<String>
)
