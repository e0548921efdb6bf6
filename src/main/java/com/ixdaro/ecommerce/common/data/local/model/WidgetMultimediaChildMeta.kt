/*
 * Holds metadata for a multimedia widget child, mapped from JSON by Gson through the
 * SerializedName keys: a fixed-position flag, brand, category, channel, concern and ingredient
 * lists, price and discount affinity strings, and a timer flag.
 */
package com.ixdaro.ecommerce.common.data.local.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor; keys missing from
 * the JSON then leave their property null, or false for showTimer.
 */
data class WidgetMultimediaChildMeta(
    @SerializedName("fixed")
    val dsFixedPosition: Boolean? = null,
    @SerializedName("brand")
    val dsBrand: List<String>? = null,
    @SerializedName("category")
    val dsCategory: List<String>? = null,
    @SerializedName("priceAffinity")
    val dsPrice: String? = null,
    @SerializedName("discountAffinity")
    val dsDiscount: String? = null,
    @SerializedName("marketingChannel")
    val dsMarketingChannel: List<String>? = null,
    @SerializedName("concern")
    val dsConcern: List<String>? = null,
    @SerializedName("ingredients")
    val dsIngredients: List<String>? = null,
    @SerializedName("showTimer")
    val showTimer: Boolean = false
)
