package com.ixdaro.ecommerce.common.response.home

import com.google.gson.annotations.SerializedName

/**
 * A widget page: its id and slug and the widgets it holds, in order, under "widget".
 */
data class WidgetData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("widget")
    val widgets: List<WidgetV2>? = null
)
