/*
 * Handles a product response: it hides the progress bar, emits null, and then emits the response
 * marked with the wishlist flag.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

import com.ixdaro.ecommerce.v2.product.models.ProductResponse

internal suspend fun CollectionDetailsViewModel.handleProductResponse(
    response: ProductResponse,
    isInWishList: Boolean
) {
    showProgressBar(false)
    mutableWishlistUpdate.emit(null)
    val product = response.product?.copy(isInWishList = isInWishList)
    if (product != null) {
        // The products list is rebuilt to hold only the updated product. A response with no
        // product is emitted unchanged.
        mutableWishlistUpdate.emit(response.copy(products = arrayListOf(product)))
    } else {
        mutableWishlistUpdate.emit(response)
    }
}
