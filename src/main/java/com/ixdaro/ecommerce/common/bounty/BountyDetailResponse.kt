package com.ixdaro.ecommerce.common.bounty

import com.google.gson.annotations.SerializedName

/**
 * A member's bounty: the good points, rewards and gifts won so far (the home screen's counters) and the
 * current good points balance (the toolbar's).
 */
class BountyDetailResponse(
    @SerializedName("goodPoints")
    val goodPoints: Int? = null,
    @SerializedName("rewards")
    val rewards: Int? = null,
    @SerializedName("gifts")
    val gifts: Int? = null,
    @SerializedName("currentBalance")
    val currentBalance: Int? = null
)
