package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/**
 * A coupon of the cart's coupon lists. couponTitle and couponType are set by the app: the title of
 * a section header row, and whether the row is an available or unavailable coupon or a header.
 */
data class Coupon(
    @SerializedName("couponCode")
    var couponCode: String? = null,
    @SerializedName("couponName")
    var couponName: String? = null,
    @SerializedName("couponDescription")
    var couponDescription: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("couponOfferType")
    var couponOfferType: String? = null,
    @SerializedName("payableAmount")
    var payableAmount: Double? = null,
    @SerializedName("discountAmount")
    var discountAmount: Double? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("offerText")
    var offerText: String? = null,
    @SerializedName("rewardDetails")
    var rewardDetails: RewardDetailsResponse? = null,
    @SerializedName("offerFrom")
    var offerFrom: String? = null,
    @SerializedName("productId")
    var productId: String? = null,
    var productTag: String? = null,
    var couponType: CouponType = CouponType.AVAILABLE_COUPON,
    var couponTitle: String? = null,
    @SerializedName("offerPrice")
    var offerPrice: Double? = null,
    @SerializedName("sku")
    var sku: String? = null
) {
    /** The product page's reads: the description, the end date, the kind of offer, the amount it saves and the price it leaves. */
    val description: String? get() = couponDescription
    val expiryDate: String? get() = endDate
    val offerType: CouponOfferType? get() = CouponOfferType.values().firstOrNull { it.name.equals(couponOfferType, true) }
    val discountValue: Double? get() = discountAmount
    val savedAmount: Double? get() = discountAmount
    val maxDiscountValue: Double? get() = payableAmount

    /** The offer price of the product this coupon is for, set by the collection screen from its product list. */
    var productOfferPrice: Double? = null
}
