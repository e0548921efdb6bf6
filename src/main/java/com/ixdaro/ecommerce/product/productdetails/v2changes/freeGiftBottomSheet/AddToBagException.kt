/*
 * A plain Exception subclass carrying a message and an optional cause.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet

class AddToBagException(msg: String, cause: Exception?) : Exception(msg, cause)
