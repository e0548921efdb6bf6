package com.ixdaro.ecommerce.product.cart2

/** Told when the member taps the empty bag's (or empty wishlist's) button to go shopping. */
interface EmptyCartListener {
    fun onShopNowClicked() {}

    fun onContinueShoppingClicked() {}
}
