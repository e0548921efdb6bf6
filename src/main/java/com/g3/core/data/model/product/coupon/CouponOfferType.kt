/*
 * Two kinds of coupon offer: price discount or product discount.
 */
package com.g3.core.data.model.product.coupon

enum class CouponOfferType {
    PRICE_DISCOUNT,
    PRODUCT_DISCOUNT
}
