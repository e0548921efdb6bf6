/*
 * Gson model for an availability reply: eligibility and all-used flags plus the list of used
 * coupon strings.
 */
package com.ixdaro.ecommerce.v2.gamification.models

import com.google.gson.annotations.SerializedName

data class UserGamificationAvailResponse(
    @SerializedName("isEligible")
    val isEligible: Boolean? = null,
    @SerializedName("allUsed")
    val allUsed: Boolean? = null,
    @SerializedName("usedCoupons")
    val usedCoupons: MutableList<String>? = null

)
