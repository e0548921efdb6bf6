package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName

data class RewardPointsResponse(
    @SerializedName("dataPoints")
    var dataPoints: Double? = null,
    @SerializedName("data")
    var data: String? = null
)
