package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The member buying a good points reward, the reward and the vendor it is bought in. */
data class BuyRewardRequest(
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("rewardId") val rewardId: String?,
    @SerializedName("vendorCode") val vendorCode: String?
)
