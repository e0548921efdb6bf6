/*
 * Models an insight as text plus a list of color entries; the list and each of its elements may be
 * null, so readers must check both.
 */
package com.g3.core.data.model.product.meta

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductInsightResponse(
    @SerializedName(value = "colors", alternate = [])
    val colors: List<ProductInsightColorResponse?>?,
    @SerializedName(value = "text", alternate = [])
    val text: String?
)
