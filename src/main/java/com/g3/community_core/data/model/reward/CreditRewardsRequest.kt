/*
 * Request body naming an identifier and a type for crediting rewards.
 */
package com.g3.community_core.data.model.reward

import com.google.gson.annotations.SerializedName

data class CreditRewardsRequest(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("type") val type: String?
)
