/*
 * Holds one widget's display settings, read from JSON by Gson. They cover the title, colours,
 * background, border, carousel, padding, mini PDP, call-to-action and popup options.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class UIObject(
    @SerializedName("tileType")
    val titleType: String? = null,
    @SerializedName("sliderTextColor")
    val sliderTextColor: String? = null,
    @SerializedName("ctaTitle")
    val ctaTitle: String? = null,
    @SerializedName("showTitle")
    val showTitle: Boolean = true,
    @SerializedName("indicator")
    val indicator: JSONObject,
    @SerializedName("layoutType")
    val layoutType: String? = null,
    @SerializedName("showBorder")
    val showBorder: Boolean = false,
    @SerializedName("backgroundImage")
    val bgImage: String? = null,
    @SerializedName("backgroundColor")
    val bgColor: String? = null,
    @SerializedName("carouselStyle")
    val carouselStyle: CarouselStyle = CarouselStyle._3D,
    @SerializedName("loopInfinite")
    val loopInfinite: Boolean = false,
    @SerializedName("topPadding")
    val topPadding: Int = 0,
    @SerializedName("titleCustomization")
    val titleCustomization: TitleCustomization? = null,
    @SerializedName("showMiniPDP")
    var showMiniPDP: Boolean = true,
    @SerializedName("ctaUrl")
    var ctaUrl: String? = null,
    @SerializedName("secondaryImage")
    val secondaryImage: String? = null,
    @SerializedName("designType")
    val designType: Int = 2,
    @SerializedName("showRoundedCorners")
    val showRoundedCorners: Boolean = false,
    @SerializedName("showBorderColor")
    val showBorderColor: String? = null,
    @SerializedName("popUpWidth")
    val popupWidth: Int = 104,
)
