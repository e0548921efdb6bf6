package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName

data class ProfileRewardLevelResponse(
    @SerializedName("data")
    var data: String? = null
)
