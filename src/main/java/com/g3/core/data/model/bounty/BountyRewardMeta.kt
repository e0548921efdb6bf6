/*
 * Carries reward metadata: only the expiry date, kept as the raw JSON string.
 */
package com.g3.core.data.model.bounty

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BountyRewardMeta(
    @SerializedName(value = "expiryDate", alternate = [])
    val expiryDate: String? = null
)
