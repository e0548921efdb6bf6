package com.ixdaro.ecommerce.common.response.home

import com.google.gson.annotations.SerializedName

/**
 * One tile of a home widget row (the categories strip): its title, its image and the link it opens.
 */
data class WidgetDetail(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("imagePath")
    val imagePath: String? = null,
    @SerializedName("targetLink")
    val targetLink: String? = null
)
