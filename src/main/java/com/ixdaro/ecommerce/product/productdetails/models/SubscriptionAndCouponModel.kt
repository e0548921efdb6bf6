/*
 * Gson model that reads the JSON couponList array into coupons.
 */
package com.ixdaro.ecommerce.product.productdetails.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.cart.models.Coupon

data class SubscriptionAndCouponModel(
    @SerializedName("couponList")
    var coupons: List<Coupon>? = null
)
