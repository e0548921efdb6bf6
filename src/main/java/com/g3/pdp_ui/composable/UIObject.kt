/*
 * Gson-mapped display settings for one UI section: the call-to-action title and whether it shows,
 * layout type, border, background image or colour, infinite looping, top padding, title styling
 * and the showMiniPDP flag. Two JSON keys differ from their property names: backgroundImage fills
 * bgImage and backgroundColor fills bgColor.
 */
package com.g3.pdp_ui.composable

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * indicator is the only property without a default, so Kotlin callers must always pass it;
 * showMiniPDP is the only var, so it can be changed after construction.
 */
data class UIObject(
    @SerializedName("ctaTitle")
    val ctaTitle: String? = null,
    @SerializedName("showTitle")
    val showTitle : Boolean = true,
    @SerializedName("indicator")
    val indicator: JSONObject,
    @SerializedName("layoutType")
    val layoutType: String? =null,
    @SerializedName("showBorder")
    val showBorder:Boolean =false,
    @SerializedName("backgroundImage")
    val bgImage: String? = null,
    @SerializedName("backgroundColor")
    val bgColor: String? = null,
    @SerializedName("loopInfinite")
    val loopInfinite: Boolean = false,
    @SerializedName("topPadding")
    val topPadding: Int = 0,
    @SerializedName("titleCustomization")
    val titleCustomization: TitleCustomization? = null,
    @SerializedName("showMiniPDP")
    var showMiniPDP: Boolean = true,
)
