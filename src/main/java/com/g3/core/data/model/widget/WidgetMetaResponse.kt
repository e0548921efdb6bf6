/*
 * Holds one widget's metadata decoded from JSON by either Gson or kotlinx.serialization; every
 * field is nullable with a null default, so keys missing from the payload decode to null.
 */
package com.g3.core.data.model.widget

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last two properties carry SerialName, because their Kotlin names differ from their JSON
 * keys; the rest match by name.
 */
@Serializable
data class WidgetMetaResponse(
    @SerializedName("widgetMeta")
    val widgetMeta: String? = null,
    @SerializedName("widgetModelType")
    val widgetModelType: String? = null,
    @SerializedName("widgetPlatform")
    val widgetPlatform: String? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerialName("manualWeightage")
    @SerializedName("manualWeightage")
    val dsManualWeightage: Int? = null,
    @SerialName("maxBannerLimit")
    @SerializedName("maxBannerLimit")
    val maxBannersLimit: Int? = null
)
