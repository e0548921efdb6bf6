package com.ixdaro.ecommerce.product.cart2

import com.google.gson.annotations.SerializedName

/**
 * The surprise gift banner a cart row shows: what tapping it does and the cart value at which the gift unlocks.
 */
data class SurpriseGiftBannerData(
    @SerializedName("action")
    val action: Action? = null,
    @SerializedName("thresholdValue")
    val thresholdValue: Double? = null
) {
    /** The banner's action; [type] is one of [com.ixdaro.ecommerce.v2.cart.models.SurpriseGiftCartActionType]'s types. */
    data class Action(
        @SerializedName("type")
        val type: String? = null
    )
}
