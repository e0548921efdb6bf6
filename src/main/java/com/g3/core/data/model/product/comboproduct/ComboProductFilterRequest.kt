/*
 * Filter request for combo products; limit and where have no defaults, so callers must pass both,
 * even as null.
 */
package com.g3.core.data.model.product.comboproduct

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ComboProductFilterRequest(
    @SerializedName("limit", alternate = [])
    val limit: Int?,
    @SerializedName("where", alternate = [])
    val where: WhereComboProductFilterRequest?,
)
