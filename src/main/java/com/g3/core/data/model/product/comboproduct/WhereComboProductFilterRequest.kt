/*
 * A filter request for combo products, holding its conditions as a raw JSON array.
 */
package com.g3.core.data.model.product.comboproduct

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * hidden and type have no defaults, so callers must pass them, even as null.
 */
@Serializable
data class WhereComboProductFilterRequest(
    @SerializedName("and")
    val and: JsonArray,
    @SerializedName("hidden")
    val hidden: Boolean?,
    @SerializedName("type")
    val type: Int?
)
