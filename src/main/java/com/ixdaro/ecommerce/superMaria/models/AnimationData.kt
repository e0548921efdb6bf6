/*
 * Holds animation settings read by Gson: an integer block count, plus total and per-block margin
 * values as doubles.
 */
package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

data class AnimationData(
    @SerializedName("blocksToFill")
    val blocksToFill: Int,

    @SerializedName("totalBlockMargin")
    val totalBlockMargin: Double,

    @SerializedName("blockMargin")
    val blockMargin: Double,
)
