/*
 * Wishlist response giving its id and product IDs, which both Gson and kotlinx.serialization
 * accept under either the productIds or the value key, and which are null when absent.
 */
package com.g3.core.data.model.wishlist

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class WishlistProductResponse(
    @SerialName("id")
    @SerializedName("id", alternate = [])
    val id: String? = null,

    @SerializedName("productIds", alternate = ["value"])
    @JsonNames("productIds", "value")
    val productIds: List<String>? = null
)
