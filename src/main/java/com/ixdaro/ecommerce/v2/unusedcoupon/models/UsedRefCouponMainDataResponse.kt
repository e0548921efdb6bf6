package com.ixdaro.ecommerce.v2.unusedcoupon.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralClaimedUserData

/** A page of the friends who claimed a referral coupon by buying, with the total count. */
class UsedRefCouponMainDataResponse(
    @SerializedName("data")
    val claimedData: ClaimedData? = null
)

class ClaimedData(
    @SerializedName("count")
    val totalCount: Int? = null,
    @SerializedName("users")
    val users: List<ReferralClaimedUserData?>? = null
)
