package com.g3.core.util.offer

import com.g3.core.data.model.product.coupon.CouponResponse

/**
 * The coupons taken on the PDP (partnership links) and the UTM link the user came in by, held for
 * the app's run.
 */
object G3Coupon {

    enum class CouponCodeFrom { WITHIN_LIBRARY }

    data class UtmParameters(val source: String? = null, val discountCode: String? = null)

    /** A coupon code with the coupons it gave and where it was applied from. */
    data class CouponData(val code: String?, val coupons: List<CouponResponse>, val from: CouponCodeFrom)

    var utmParameters: UtmParameters? = null

    var vanityUrl: String? = null

    var couponData: CouponData? = null
        private set

    val appliedCoupons: List<CouponResponse> get() = couponData?.coupons.orEmpty()

    /** The coupons replace those held for the same product tags. */
    fun addCoupons(coupons: List<CouponResponse>, from: CouponCodeFrom) {
        val tags = coupons.map { it.productTag }.toSet()
        couponData = CouponData(
            coupons.firstOrNull()?.couponCode ?: couponData?.code,
            appliedCoupons.filterNot { it.productTag in tags } + coupons,
            from
        )
    }

    fun applyCoupon(data: CouponData, from: CouponCodeFrom) {
        couponData = data.copy(from = from)
    }
}
