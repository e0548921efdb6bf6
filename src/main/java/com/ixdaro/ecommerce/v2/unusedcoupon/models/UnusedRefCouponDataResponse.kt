package com.ixdaro.ecommerce.v2.unusedcoupon.models

import com.google.gson.annotations.SerializedName

/** One unused referral coupon: the friend's row title, when they registered and bought, the code and its discount. */
class UnusedRefCouponDataResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("registeredOn")
    val registeredOn: String? = null,
    @SerializedName("purchasedOn")
    val purchasedOn: String? = null,
    @SerializedName("couponCode")
    val couponCode: String? = null,
    @SerializedName("discountAmount")
    val discountAmount: Double? = null
)
