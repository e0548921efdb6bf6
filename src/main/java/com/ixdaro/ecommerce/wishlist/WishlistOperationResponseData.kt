/*
 * Closed set of wishlist operation outcomes, so when over them is exhaustive. Only the validation
 * error carries data, its Throwable.
 */
package com.ixdaro.ecommerce.wishlist

sealed class WishlistOperationResponseData {
    object FetchedWishlist: WishlistOperationResponseData()
    object UpdatedWishlist: WishlistOperationResponseData()
    object UpdatedWishlistASGuest: WishlistOperationResponseData()
    object AddedToWishlist: WishlistOperationResponseData()
    class AddMobileNumberToWishlistFormSubmitted: WishlistOperationResponseData()
    class AddMobileNumberToWishlistFormValidationError(val throwable: Throwable): WishlistOperationResponseData()
}
