package com.ixdaro.ecommerce.common.bounty

import com.google.gson.annotations.SerializedName

data class BountyRewardResponse(
    @SerializedName("vendorCode")
    var vendorCode: String? = null,
    @SerializedName("value")
    var value: String? = null
)
