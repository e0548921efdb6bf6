/*
 * Holds the optional targeting metadata of one multimedia widget child, read from JSON by either
 * Gson or kotlinx.serialization. Each property carries both annotation sets with the same wire
 * key, which differs from the property name (for example "priceAffinity" fills dsPrice). A key
 * renamed in only one annotation breaks decoding for that library alone. An empty alternate array
 * means no fallback keys are accepted.
 */
package com.g3.core.data.model.widget

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes: the filters come back
 * null and showTimer comes back false. Price and discount affinity are single strings, while the
 * other filters are string lists.
 */
@Serializable
data class WidgetMultimediaChildMetaResponse(
    @SerializedName(
        value = "fixed",
        alternate = []
    )
    @SerialName(value = "fixed")
    val dsFixedPosition: Boolean? = null,
    @SerializedName(
        value = "brand",
        alternate = []
    )
    @SerialName(value = "brand")
    val dsBrand: List<String>? = null,
    @SerializedName(
        value = "category", alternate = []
    )
    @SerialName(value = "category")
    val dsCategory: List<String>? = null,
    @SerializedName(
        value = "priceAffinity",
        alternate = []
    )
    @SerialName(value = "priceAffinity")
    val dsPrice: String? = null,
    @SerializedName(
        value = "discountAffinity",
        alternate = []
    )
    @SerialName(value = "discountAffinity")
    val dsDiscount: String? = null,
    @SerializedName(
        value = "marketingChannel",
        alternate = []
    )
    @SerialName(value = "marketingChannel")
    val dsMarketingChannel: List<String>? = null,
    @SerializedName(
        value = "concern",
        alternate = []
    )
    @SerialName(value = "concern")
    val dsConcern: List<String>? = null,
    @SerializedName(
        value = "ingredients",
        alternate = []
    )
    @SerialName(value = "ingredients")
    val dsIngredients: List<String>? = null,
    @SerializedName(
        value = "showTimer",
        alternate = []
    )
    val showTimer: Boolean = false
)
