/*
 * Four kinds: available and unavailable coupons, plus a header kind for each.
 */
package com.ixdaro.ecommerce.v2.cart.models

enum class CouponType{
    AVAILABLE_COUPON,
    UNAVAILABLE_COUPON,
    AVAILABLE_COUPON_HEADER,
    UNAVAILABLE_COUPON_HEADER
}
