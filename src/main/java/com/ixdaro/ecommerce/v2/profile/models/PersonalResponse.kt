package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName

/**
 * The member's own figures for the current month.
 */
data class PersonalResponse(
    @SerializedName("points")
    val points: Double = 0.0
)
