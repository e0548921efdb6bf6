package com.ixdaro.ecommerce.v2.contest

import com.google.gson.annotations.SerializedName

/**
 * A contest reward's call to action (its CTA JSON): where it leads, whether a product page opens as the mini PDP
 * ("true"), the product and its price (0 for a free reward), and the contest source to record.
 */
data class ContestRewardCTAModel(
    @SerializedName("url") val url: String = "",
    @SerializedName("showMiniPdp") val showMiniPdp: String? = null,
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("contestSource") val contestSource: String? = null
)
