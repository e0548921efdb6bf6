package com.ixdaro.ecommerce.v2.unusedcoupon.models

import com.google.gson.annotations.SerializedName

/** The free-makeup coupons a member earned from referrals and has not used yet. */
class UnusedReferralCouponResponse(
    @SerializedName("data")
    val unusedData: UnusedData? = null
)

class UnusedData(
    @SerializedName("coupons")
    val coupons: List<UnusedRefCouponDataResponse?>? = null
)
