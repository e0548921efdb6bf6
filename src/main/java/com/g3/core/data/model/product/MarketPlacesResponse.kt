/*
 * One marketplace entry with rating, label and icon URL.
 */
package com.g3.core.data.model.product

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson uses the SerializedName keys; kotlinx uses property names, which match them.
 */
@Serializable
data class MarketPlacesResponse(
    @SerializedName(value = "rating") val rating: Double,
    @SerializedName(value = "label") val label: String,
    @SerializedName(value = "iconUrl") val iconUrl: String
)
