/*
 * Gson-mapped title styling: an optional icon URL plus colour spans, none by default.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName

data class TitleCustomization(
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
    @SerializedName("colors")
    val colors: List<ColorSpan> = emptyList()
)
