package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName

/**
 * One reward level: its number, its name and the sales amount at which it starts.
 */
data class LevelDetailsResponse(
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("rewardName")
    val rewardName: String? = null,
    @SerializedName("sales")
    val sales: Sales? = null
) {
    data class Sales(
        @SerializedName("amount")
        val amount: Double? = null
    )
}
