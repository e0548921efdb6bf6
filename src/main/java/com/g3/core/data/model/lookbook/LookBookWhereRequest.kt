/*
 * Request body whose single required field, productId, is written under the JSON key "products" by
 * both libraries.
 */
package com.g3.core.data.model.lookbook

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LookBookWhereRequest(
    @SerializedName("products", alternate = [])
    @SerialName("products")
    val productId: String
)
