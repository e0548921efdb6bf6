/*
 * Models a product reference paired with a quantity, a tag and a numeric type.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Defaults of null let kotlinx.serialization accept input that is missing any key.
 */
@Serializable
data class ProductWithQuantityResponse(
    @SerializedName("quantity")
    val quantity: Int? = null,
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("productTag")
    val productTag: String? = null,
    @SerializedName("type")
    val type: Int? = null
)
