/*
 * Holds one color entry as parsed from JSON: a color string with a start and an end index, each of
 * which may be null.
 */
package com.g3.core.data.model.product.meta

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads the SerializedName keys, which match the property names and accept no alternates.
 */
@Serializable
data class ProductInsightColorResponse(
    @SerializedName(value = "color", alternate = [])
    val color: String?,
    @SerializedName(value = "endIndex", alternate = [])
    val endIndex: Int?,
    @SerializedName(value = "startIndex", alternate = [])
    val startIndex: Int?
)
