package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName

/** The member's reward level answer. */
data class ProfileRewardLevelResponse(
    @SerializedName("data")
    val data: DataLevelResponse? = null
)
