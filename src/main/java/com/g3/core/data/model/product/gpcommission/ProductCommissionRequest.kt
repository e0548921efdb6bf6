/*
 * Request body carrying a product id, its unit price and whether the user is a guest.
 */
package com.g3.core.data.model.product.gpcommission

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so callers must supply all three values.
 */
@Serializable
data class ProductCommissionRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("unitPrice")
    val unitPrice : Double,
    @SerializedName("isGuestUser")
    val isGuestUser : Boolean,
)
