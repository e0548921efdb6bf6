package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

/**
 * What the checkout's steps tell the checkout screen (CheckoutActivity): an address picked from the saved ones,
 * the cart loaded for an address (the payment step follows), an address saved.
 */
interface OnCheckoutCompleteListener {
    fun onSavedAddressSelected(savedAddress: AddressResponse?)

    fun onCartLoaded(mAddressResponse: AddressResponse?, cartItems: List<*>?, refreshingPaymentPage: Boolean = false)

    fun onSaveAddressDone(savedAddress: AddressResponse?)

    /** The checkout page (CheckoutFragment) is done with its address and cart: the cart is loaded for it. */
    fun onCheckoutComplete(addressResponse: AddressResponse?, cartItems: List<CartItemNew>?) =
        onCartLoaded(addressResponse, cartItems)
}
