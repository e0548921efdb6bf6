package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

/**
 * One reward level of the order streak campaign: the orders it takes, its call to action, its pictures and
 * texts (the stock lines carry a {{quantityLeft}} placeholder), its reward type and stock, and the user's
 * progress towards it, which the app works out itself (localStreakData).
 */
data class OrderStreakContest(
    @SerializedName("orderCount")
    val orderCount: Int? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("levelImage")
    val levelImage: String? = null,

    @SerializedName("winnerTitle")
    val winnerTitle: String? = null,

    @SerializedName("winnerSubtitle")
    val winnerSubtitle: String? = null,

    @SerializedName("imageUrl")
    val imageUrl: String? = null,

    @SerializedName("quantityLeftText")
    val quantityLeftText: String? = null,

    @SerializedName("quantityLeftShortText")
    val quantityLeftShortText: String? = null,

    @SerializedName("level")
    val level: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("rewardType")
    val rewardType: String? = null,

    @SerializedName("quantityData")
    val quantityData: QuantityData? = null,

    @Transient
    val localStreakData: LocalStreakData = LocalStreakData()
)
