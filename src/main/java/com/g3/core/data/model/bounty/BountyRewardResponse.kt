/*
 * Holds a decoded bounty reward reply; both Gson and kotlinx.serialization read the "data" key
 * into bountyRewardData, and missing keys leave fields null.
 */
package com.g3.core.data.model.bounty

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BountyRewardResponse(
    @SerialName("data") @SerializedName("data") val bountyRewardData: List<BountyRewardDataResponse>? = null,
    @SerializedName("relationalData") val relationalData: BountyRelationalData? = null
)
