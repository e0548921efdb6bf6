/*
 * Gson-mapped model of a user's coupon offer: code, description, free products, cashback and
 * discount amounts, CMS, card-bin and payment-locking lists, each under a JSON key equal to its
 * property name. isActive is derived from couponCode alone, and the two amount methods return raw
 * values or, by default, values passed through IxdaRoUtility.getRupeeValue.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility

/**
 * Only couponCode is read-only; the other fields are var, so callers may change them after
 * parsing, and every parameter has a default so an absent key keeps it.
 */
data class UserSpecificDiscountResponse(
    @SerializedName("couponCode")
    val couponCode: String? = null,
    @SerializedName("couponDescription")
    var couponDescription: String? = null,
    @SerializedName("freeProducts")
    var freeProducts: FreeProductsResponse? = null,
    @SerializedName("autoApply")
    var autoApply: Boolean = false,
    @SerializedName("userCashback")
    var userCashback: Double? = null,
    @SerializedName("userDiscount")
    var userDiscount: Double? = null,
    @SerializedName("actions")
    var actions: List<String>? = null,
    @SerializedName("cms")
    var cms: List<CmsResponse>? = null,
    @SerializedName("disableGuestLogin")
    var disableGuestLogin: Boolean? = null,
    @SerializedName("binSeriesData")
    var binSeriesData : List<BinSeriesResponse>? = null,
    @SerializedName("discountValue")
    var discountValue : DiscountValue? = null,
    @SerializedName("mentionedItemsProductIds")
    var mentionedItemsProductIds : List<String>? = null,
    @SerializedName("finalPriceAfterCoupon")
    var finalPriceAfterCoupon : Int? = null,
    @SerializedName("paymentLockingData")
    var paymentLockingData : List<PaymentLockingData>? = null

) {
    /** Whether the discount carries a coupon in force (one with a code). */
    val isActive: Boolean
        get() = !couponCode.isNullOrBlank()

    /**
     * Rupee mode passes userCashback through IxdaRoUtility.getRupeeValue even when it is null;
     * raw mode returns 0.0 for a missing cashback.
     */
    fun getUserCashbackAmount(returnInRs:Boolean = true): Double {
        return if (returnInRs) IxdaRoUtility.getRupeeValue(userCashback) else userCashback ?: 0.0
    }

    /**
     * Unlike getUserCashbackAmount, a null userDiscount becomes 0.0 before any conversion, so
     * getRupeeValue never receives null; for example, null with returnInRs false yields 0.0.
     */
    fun getUserDiscountAmount(returnInRs:Boolean = true): Double {
        return (userDiscount ?: 0.0).let {
            if (returnInRs) {
                IxdaRoUtility.getRupeeValue(it)
            } else {
                it
            }
        }
    }
}
