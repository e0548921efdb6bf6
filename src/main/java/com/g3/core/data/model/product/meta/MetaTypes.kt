package com.g3.core.data.model.product.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A product's rating on another marketplace. */
@Serializable
data class MarketplaceRatings(
    val label: String? = null,
    val rating: Double? = null,
    val iconUrl: String? = null,
)

/** Which virtual try-on a product supports. */
@Serializable
enum class MakeupSdkType {
    @SerialName("none") NONE,
    @SerialName("makeup") MAKEUP,
    @SerialName("shadeFinder") SHADE_FINDER,
}

/** How a discount is given: a percentage or a flat amount. */
@Serializable
enum class DiscountType(val type: String) {
    @SerialName("percentage") PERCENTAGE("percentage"),
    @SerialName("flat") FLAT("flat"),
}
