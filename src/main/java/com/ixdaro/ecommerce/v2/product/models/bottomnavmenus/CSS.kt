package com.ixdaro.ecommerce.v2.product.models.bottomnavmenus

import com.google.gson.annotations.SerializedName

/** A menu's style: its attributes (title, colours, ...) and how its entries show (their titles or not). */
data class CSS(
    @SerializedName("attributes")
    val attributes: Map<String, Any?>? = null,
    @SerializedName("uiObject")
    val uiObject: UiObject? = null
) {
    data class UiObject(
        @SerializedName("showTitle")
        val showTitle: Boolean? = null
    )
}
