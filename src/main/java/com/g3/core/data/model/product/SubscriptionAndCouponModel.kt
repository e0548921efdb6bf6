/*
 * Wraps a nullable coupon list; Gson's annotation and kotlinx's default property naming both give
 * the key couponList.
 */
package com.g3.core.data.model.product

import androidx.annotation.Keep
import com.g3.core.data.model.product.coupon.CouponResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SubscriptionAndCouponModel(
    @SerializedName("couponList")
    val couponList: List<CouponResponse>?
)
