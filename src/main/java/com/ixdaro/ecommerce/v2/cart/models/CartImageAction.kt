/*
 * Model of an action on a cart image, read from JSON; all three fields are optional strings.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization reads keys by property name, which here match the Gson SerializedName
 * keys.
 */
@Serializable
data class CartImageAction(
    @SerializedName("type") val type: String? = null,
    @SerializedName("widgetSlug") val widgetSlug: String? = null,
    @SerializedName("dynamicModalTitle") val dynamicModalTitle: String? = null
)
