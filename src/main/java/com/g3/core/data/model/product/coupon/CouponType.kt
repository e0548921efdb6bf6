/*
 * Tells apart available and unavailable coupons and their header entries.
 */
package com.g3.core.data.model.product.coupon

enum class CouponType(){
    AVAILABLE_COUPON,
    UNAVAILABLE_COUPON,
    AVAILABLE_COUPON_HEADER,
    UNAVAILABLE_COUPON_HEADER
}
