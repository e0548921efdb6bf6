package com.ixdaro.ecommerce.common.bounty

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.GoodPointsChildResponse

/**
 * The bounty rewards a member holds, with the vendors' details keyed by vendor code.
 */
data class BountyRewardResponse(
    @SerializedName("data")
    var bountyRewardData: List<BountyRewardData>? = null,
    @SerializedName("relationalData")
    var relationalData: BountyRelationalData? = null
) {

    /**
     * One reward: the vendor that gives it and the texts of its card.
     */
    data class BountyRewardData(
        @SerializedName("vendorCode")
        var vendorCode: String? = null,
        @SerializedName("value")
        var value: BountyRewardValue? = null
    )

    /**
     * A reward card's top, middle and bottom texts and when it expires.
     */
    data class BountyRewardValue(
        @SerializedName("topText")
        var topText: String? = null,
        @SerializedName("middleText")
        var middleText: String? = null,
        @SerializedName("bottomText")
        var bottomText: String? = null,
        @SerializedName("expiry")
        var expiry: String? = null,
        /** The coupon form of a reward, as the good points coupons widget reads it: its code, texts, expiry and button link. */
        @SerializedName("discountCode")
        var discountCode: String? = null,
        @SerializedName("discountHeader")
        var discountHeader: String? = null,
        @SerializedName("discountDescription")
        var discountDescription: String? = null,
        @SerializedName("discountFooter")
        var discountFooter: String? = null,
        @SerializedName("expiryDate")
        var expiryDate: String? = null,
        @SerializedName("cta")
        var cta: GoodPointsChildResponse.Cta? = null
    )
}
