package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

/**
 * The order streak campaign (order-ms contests of the config's key): the dates it runs between (yyyy-MM-dd) and
 * its reward levels.
 */
data class OrderStreakContestResponse(
    @SerializedName("startDate")
    val startDate: String? = null,

    @SerializedName("endDate")
    val endDate: String? = null,

    @SerializedName("levels")
    val levels: List<OrderStreakContest>? = null
)
