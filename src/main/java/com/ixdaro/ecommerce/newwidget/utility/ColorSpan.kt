package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName

/** A coloured run of a title: characters startIndex..endIndex (inclusive) drawn in [color] (a hex string). */
data class ColorSpan(
    @SerializedName("startIndex")
    val startIndex: Int,
    @SerializedName("endIndex")
    val endIndex: Int,
    @SerializedName("color")
    val color: String?
)
