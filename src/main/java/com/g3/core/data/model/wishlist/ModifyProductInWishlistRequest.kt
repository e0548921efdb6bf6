/*
 * Pairs a wishlist ID and product ID with a flag for adding the product.
 */
package com.g3.core.data.model.wishlist

data class ModifyProductInWishlistRequest(
    val wishlistID: String,
    val productID: String,
    val addProductToWishlist: Boolean
)
