/*
 * Gson model of toolbar appearance settings. Every field is nullable and defaults to null, so a
 * missing JSON key stays null, and uBackground and uLogo map to background and logo.
 */
package com.ixdaro.ecommerce.common

import com.google.gson.annotations.SerializedName

data class ToolbarConfig(
    @SerializedName("uBackground")
    var background : String? = null,
    @SerializedName("uLogo")
    var logo : String? = null,
    @SerializedName("iconColor")
    var iconColor : String? = null,
    @SerializedName("imageUrl")
    var imageUrl : String? = null,
    @SerializedName("lottieUrl")
    var lottieUrl : String? = null,
    @SerializedName("textColor")
    var textColor : String? = null
)
