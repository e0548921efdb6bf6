/*
 * Request body for adding a product to a wishlist, readable by both Gson and
 * kotlinx.serialization, that sends the product ID under the key value.
 */
package com.g3.core.data.model.wishlist

import com.g3.core.util.settings.Settings
import com.g3.core.util.string.formatIdentifier
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults are evaluated on each construction, so an omitted identifier takes the current brand
 * identifier from Settings.
 */
@Serializable
data class AddProductToWishlistRequest(
    @SerializedName("default", alternate = [])
    val default: Boolean? = true,

    @SerializedName("identifier", alternate = [])
    val identifier: String? = formatIdentifier(Settings.G3.brandIdentifier),

    @SerializedName("type", alternate = [])
    val type: String = "product",

    @SerialName("value")
    @SerializedName("value", alternate = [])
    val productID: String? = null
)
