/*
 * Holds the dynamic offers for one product: coupon and decoy pricing lists plus the product id and
 * SKU. Every field is nullable, and the fields carry both Gson names and kotlinx serialization
 * annotations.
 */
package com.g3.core.data.model.product.dynamicoffer

import com.g3.core.data.model.product.coupon.CouponResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicOfferResponse(
    @SerializedName("couponList")
    val couponList: List<CouponResponse>?,
    @SerializedName("decoyPricing")
    val decoyPricing: List<DecoyPricingResponse>?,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("sku")
    val sku: String?
) {
    /**
     * Alias with no backing field that returns couponList, so it is null whenever couponList is
     * and is not itself serialized.
     */
    val coupons: List<CouponResponse>? get() = couponList
}
