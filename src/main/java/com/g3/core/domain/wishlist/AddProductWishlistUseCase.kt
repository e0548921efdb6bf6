package com.g3.core.domain.wishlist

import com.g3.core.G3Core
import com.g3.core.data.model.wishlist.ModifyProductInWishlistRequest
import com.g3.core.events.WishlistEvent
import com.g3.core.repository.wishlist.WishlistRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Adds a product to the wishlist or takes it out, as the request says; on success the session's
 * wishlist (its id and product ids) follows the server's list and is told on WishlistEvent, and the
 * result carries the wishlist's id.
 */
class AddProductWishlistUseCase(private val repository: WishlistRepository) {
    operator fun invoke(request: ModifyProductInWishlistRequest): Flow<NetworkResult<String>> {
        val call = if (request.addProductToWishlist) repository.addProductToWishlist(request.productID)
        else repository.removeProductFromWishlist(request.wishlistID, request.productID)
        return call.map { result ->
            when (result) {
                is NetworkResult.Success -> {
                    val session = G3Core.instance.session
                    result.data?.id?.let { session.wishlistId = it }
                    session.wishlistProductIds.clear()
                    session.wishlistProductIds.addAll(result.data?.productIds.orEmpty())
                    WishlistEvent.publish(WishlistEvent(session.wishlistId, result.data?.productIds))
                    NetworkResult.Success(session.wishlistId)
                }
                is NetworkResult.Error -> NetworkResult.Error(result.message.orEmpty(), result.code)
                is NetworkResult.Loading -> NetworkResult.Loading()
                is NetworkResult.InitialState -> NetworkResult.InitialState()
            }
        }
    }
}
