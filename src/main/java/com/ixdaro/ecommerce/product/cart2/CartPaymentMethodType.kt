/*
 * Names two kinds of cart payment method: suggested and default.
 */
package com.ixdaro.ecommerce.product.cart2

enum class CartPaymentMethodType {
    SUGGESTED, DEFAULT
}
