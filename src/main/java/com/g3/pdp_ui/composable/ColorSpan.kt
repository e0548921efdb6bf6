package com.g3.pdp_ui.composable

import com.google.gson.annotations.SerializedName

/** A coloured run of a title: characters [startIndex, endIndex) drawn in [color] (a hex string). */
data class ColorSpan(
    @SerializedName("startIndex")
    val startIndex: Int? = null,
    @SerializedName("endIndex")
    val endIndex: Int? = null,
    @SerializedName("color")
    val color: String? = null,
)
