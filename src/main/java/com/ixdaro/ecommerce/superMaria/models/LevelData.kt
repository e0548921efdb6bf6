/*
 * Level record read by Gson: nullable count and used count, and string-keyed streak levels that
 * default to empty.
 */
package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

data class LevelData(
    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("streak")
    val streak: Map<String, StreakLevel> = mapOf(),

    @SerializedName("usedCount")
    val usedCount: Int? = null
)
