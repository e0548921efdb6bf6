package com.ixdaro.ecommerce.common.analytics.adobe

// The product page's coupon kinds; the ordinal travels into the Adobe coupon event, in the order of
// g3's DynamicCouponOfferType. value is the marker a coupon code of that kind carries.
enum class COUPON_TYPE(val value: String) {
    NO_COUPON(""),
    BACKEND_COUPON("BACKEND"),
    DATA_SCIENCE_COUPON("DS")
}
