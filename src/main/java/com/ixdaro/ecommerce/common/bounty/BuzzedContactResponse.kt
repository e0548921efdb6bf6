package com.ixdaro.ecommerce.common.bounty

import com.google.gson.annotations.SerializedName

/** What buzzing a contact won: the reward and the brand that gives it ("mgp", "tmc", …). */
class BuzzedContactResponse(
    @SerializedName("reward")
    val reward: BuzzReward? = null,
    @SerializedName("brand")
    val brand: String? = null
) {
    /**
     * The reward: its type ("glammPoints", "discount" or "freegift") and, by type, the points, the coupon code
     * and its cashback amount, or the gift's name.
     */
    class BuzzReward(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("points")
        val points: Int? = null,
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("amount")
        val amount: Double? = null,
        @SerializedName("giftName")
        val giftName: String? = null
    )
}
