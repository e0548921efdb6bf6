package com.ixdaro.ecommerce.common.data.local.model

import com.google.gson.annotations.SerializedName

data class WidgetMeta(
    @SerializedName("cTAName")
    var cTAName: String? = null,
    @SerializedName("manualWeightage")
    var manualWeightage: String? = null,
    @SerializedName("maxBanners")
    var maxBanners: List<String>? = null
)
