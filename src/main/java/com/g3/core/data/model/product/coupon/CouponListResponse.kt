/*
 * Response model holding available, unavailable and general coupon lists plus a finalPriceCoupon
 * flag.
 */
package com.g3.core.data.model.product.coupon

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Mapped for both Gson and kotlinx.serialization; every property defaults to null, so missing keys
 * stay null.
 */
@Serializable
data class CouponListResponse(
    @field:SerializedName("availableCouponList")
    var availableCouponList: List<CouponResponse>? = null,
    @field:SerializedName("unavailableCouponList")
    var unavailableCouponList: List<CouponResponse>? = null,
    @field:SerializedName("couponList")
    var couponList: List<CouponResponse>? = null,
    @field:SerializedName("finalPriceCoupon")
    var finalPriceCoupon: Boolean? = null
)
