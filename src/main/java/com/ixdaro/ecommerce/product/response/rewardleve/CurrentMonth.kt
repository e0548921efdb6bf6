package com.ixdaro.ecommerce.product.response.rewardleve

import com.google.gson.annotations.SerializedName

/**
 * The current month's block of ResponseRewardLevel, shaped like the personal, circle and company
 * blocks beside it.
 */
data class CurrentMonth(
    @field:SerializedName("personal")
    private var personal: Personal? = null
)
