/*
 * Gson model holding a count, a used count and a string-keyed map of Level rewards.
 */
package com.ixdaro.ecommerce.v2.gamification.models

import com.google.gson.annotations.SerializedName

data class Value (
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("rewards")
    val rewards: HashMap<String, Level>? = null,
    @SerializedName("usedCount")
    val usedCount: Int? = null
)
