/*
 * One marketplace entry with a Double rating, a label and an icon URL, readable by both Gson and
 * kotlinx.serialization.
 */
package com.ixdaro.ecommerce.common.response.product

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class MarketPlacesResponse(
    @SerializedName("rating")
    val rating : Double,
    @SerializedName("label")
    val label : String,
    @SerializedName("iconUrl")
    val iconUrl : String
)
