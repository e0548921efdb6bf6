package com.g3.core.domain.wishlist

import com.g3.core.G3Core
import com.g3.core.data.model.wishlist.ModifyProductInWishlistRequest
import com.g3.core.data.model.wishlist.WishlistProductResponse
import com.g3.core.repository.wishlist.WishlistRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Adds a product to the wishlist or takes it out, as the request says; on success the session's
 * wishlist (its id and product ids) follows the server's list.
 */
class AddProductWishlistUseCase(private val repository: WishlistRepository) {
    operator fun invoke(request: ModifyProductInWishlistRequest): Flow<NetworkResult<WishlistProductResponse>> {
        val call = if (request.addProductToWishlist) repository.addProductToWishlist(request.productID)
        else repository.removeProductFromWishlist(request.wishlistID, request.productID)
        return call.onEach { result ->
            val list = (result as? NetworkResult.Success)?.data ?: return@onEach
            val session = G3Core.instance.session
            list.id?.let { session.wishlistId = it }
            session.wishlistProductIds.clear()
            session.wishlistProductIds.addAll(list.productIds.orEmpty())
        }
    }
}
