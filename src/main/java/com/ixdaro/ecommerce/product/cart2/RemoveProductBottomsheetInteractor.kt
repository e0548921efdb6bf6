package com.ixdaro.ecommerce.product.cart2

/** Told which cart product the member chose to remove, and whether it went to the wishlist first. */
interface RemoveProductBottomsheetInteractor {
    fun onRemoveProductConfirmed(position: Int, productType: Int, productAddedToWishlist: Boolean)
}
