/*
 * Adds a product to the wishlist or removes one through the wishlist service. Both operations emit
 * the service's product response once per collection of their flow.
 */
package com.g3.core.repository.wishlist

import com.g3.core.data.model.wishlist.AddProductToWishlistRequest
import com.g3.core.data.model.wishlist.WishlistProductResponse
import com.g3.core.data.remote.wishlist.WishlistService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The signed-in user's wishlist: a product goes in or comes out, and the server answers with the list's products. */
class WishlistRepository(private val wishlistService: WishlistService) {

    fun addProductToWishlist(productId: String): Flow<NetworkResult<WishlistProductResponse>> =
        handleNetworkErrors(
            flow {
                // The product id is wrapped in an AddProductToWishlistRequest under its productID
                // field. The call happens only on collection, so collecting the same flow twice
                // sends the request twice.
                emit(NetworkResult.Success(wishlistService.addProductToWishlist(AddProductToWishlistRequest(productID = productId)).data))
            }
        )

    fun removeProductFromWishlist(wishlistId: String, productId: String): Flow<NetworkResult<WishlistProductResponse>> =
        handleNetworkErrors(
            flow {
                // Removal needs both the wishlist id and the product id, and both are passed to
                // the service as given.
                emit(NetworkResult.Success(wishlistService.removeProductFromWishlist(wishlistId, productId).data))
            }
        )
}
