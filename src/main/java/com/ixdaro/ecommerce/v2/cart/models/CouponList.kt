package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key missing from the JSON stays null rather
 * than an empty list or false.
 */
data class CouponList (
	@SerializedName("availableCouponList")
    var availableCouponList: List<Coupon>? = null,
	@SerializedName("unavailableCouponList")
    var unavailableCouponList: List<Coupon>? = null,
	@SerializedName("couponList")
    var couponList: List<Coupon>? = null,
	@SerializedName("finalPriceCoupon")
    var finalPriceCoupon: Boolean? = null,
    /** Whether the coupon could be priced for the products asked (the collection page prices its list only then). */
	@SerializedName("success")
    var success: Boolean? = null
)
