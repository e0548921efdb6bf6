/*
 * Gson-mapped title styling: an optional icon URL and a list of ColorSpan entries, empty by
 * default.
 */
package com.g3.pdp_ui.composable

import com.google.gson.annotations.SerializedName

data class TitleCustomization(
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
    @SerializedName("colors")
    val colors: List<ColorSpan> = emptyList()
)
