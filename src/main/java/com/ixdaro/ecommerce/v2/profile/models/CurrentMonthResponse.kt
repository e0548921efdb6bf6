/*
 * Wraps the current month's personal figures parsed by Gson; personal is null when the JSON lacks
 * that key.
 */
package com.ixdaro.ecommerce.v2.profile.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class CurrentMonthResponse(
    @SerializedName("personal")
    val personal: PersonalResponse? = null
)
