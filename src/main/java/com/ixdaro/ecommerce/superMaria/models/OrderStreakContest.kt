package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

/**
 * One reward level of the order streak campaign: what the reward is (title, subtitle, picture) and
 * the user's progress towards it, which the app works out itself (localStreakData).
 */
data class OrderStreakContest(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("imageUrl")
    val imageUrl: String? = null,

    @Transient
    val localStreakData: LocalStreakData = LocalStreakData()
)
