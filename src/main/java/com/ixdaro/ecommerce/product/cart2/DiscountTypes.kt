package com.ixdaro.ecommerce.product.cart2

/** Which discount a cart error message is about: the promo code or the glamm points. */
enum class DiscountTypes {
    PROMOCODE,
    GLAMMPOINTS;

    companion object {
        /** The same two under the names the cart's error handling reads. */
        val PROMO_CODE = PROMOCODE
        val GLAMM_POINTS = GLAMMPOINTS
    }
}
