/*
 * The two kinds of coupon offer: a price discount or a product discount.
 */
package com.ixdaro.ecommerce.v2.cart.models

enum class CouponOfferType{
    PRICE_DISCOUNT,
    PRODUCT_DISCOUNT
}
