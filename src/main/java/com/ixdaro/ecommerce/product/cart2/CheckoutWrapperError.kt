package com.ixdaro.ecommerce.product.cart2

/** A cart failure met while going to checkout (the checkout wrapper's error); its class name tags the message the cart shows. */
class CheckoutWrapperError(message: String? = null) : Exception(message)
