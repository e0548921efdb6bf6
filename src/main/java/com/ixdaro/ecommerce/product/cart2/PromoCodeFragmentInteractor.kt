/*
 * Callback a host implements to receive the promo screen's result: cart items, error text or
 * discount data.
 */
package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse

interface PromoCodeFragmentInteractor {
    fun promoCodeResponse(
            cartItemList: List<CartItemNew>? = null,
            error: String? = "",
            promoCodeDiscountData: UserSpecificDiscountResponse? = null
    )
}
