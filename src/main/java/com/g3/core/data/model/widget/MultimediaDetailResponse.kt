/*
 * Holds one multimedia widget entry decoded from JSON for both Gson and kotlinx.serialization.
 * Every field is nullable and defaults to null, so keys missing from a payload decode to null
 * under kotlinx.
 */
package com.g3.core.data.model.widget

import com.g3.core.data.model.generic.AssetResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MultimediaDetailResponse(
    @SerializedName("id")
    @SerialName("id")
    val bannerId: String? = null,
    @SerializedName("assetDetails")
    @SerialName("assetDetails")
    val assetDetails: AssetResponse? = null,
    @SerializedName("deepLinkPath")
    val deepLinkPath: String? = null,
    @SerializedName("footerText")
    val footerText: String? = null,
    @SerializedName("headerText")
    val headerText: String? = null,
    @SerializedName("sliderText")
    val sliderText: String? = null,
    @SerializedName("targetLink")
    val targetLink: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("statusId")
    val statusId: Int? = null,
    @SerializedName("bannerScore")
    val bannerScore: Float? = null,
    @SerializedName("viewCount")
    val viewCount: Int? = null,
    @SerializedName("meta")
    @SerialName("meta")
    val childMeta: WidgetMultimediaChildMetaResponse? = null
) {
    /**
     * Has no backing field, so neither library reads or writes a second meta key; it exposes
     * childMeta under its JSON name.
     */
    val meta: WidgetMultimediaChildMetaResponse?
        get() = childMeta
}
