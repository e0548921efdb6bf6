package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse

/** Told of the cart after the upsell sheet adds a product to it, or of the error. */
interface CartUpsellBottomSheetInteractor {
    fun onCartUpdated(cart: CartMasterResponse?, error: Throwable?)

    /** The sheet asks the cart to scroll to its upsell widget. */
    fun scrollToUpsell() {}
}
