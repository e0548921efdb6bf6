/*
 * Gson model holding an optional milestone number and its unlocked text.
 */
package com.ixdaro.ecommerce.v2.widget

import com.google.gson.annotations.SerializedName

data class UnlockOfferMilestoneData(
    @SerializedName("milestone")
    val milestone: Int?=null,
    @SerializedName("unlockedText")
    val unlockedText: String?=null
)
