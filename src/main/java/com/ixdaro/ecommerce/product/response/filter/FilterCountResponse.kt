/*
 * Gson maps a filter-count reply: its name, status flag, code and message, plus its list of Data
 * entries.
 */
package com.ixdaro.ecommerce.product.response.filter

import com.google.gson.annotations.SerializedName

data class FilterCountResponse(
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<Data>
)
