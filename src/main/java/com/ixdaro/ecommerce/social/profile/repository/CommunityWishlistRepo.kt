package com.ixdaro.ecommerce.social.profile.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import io.reactivex.Single
import javax.inject.Inject

/**
 * Reads the products of a member's wishlist for their community profile; a blank wishlist id asks
 * for the member's default wishlist.
 */
class CommunityWishlistRepo @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    fun getWishlistProducts(memberId: String, wishlistId: String, limit: Int, skip: Int, vendorCode: String?): Single<*> {
        val wishlists = if (wishlistId.isBlank()) emptyList() else listOf(wishlistId)
        return v2RemoteDataStore.getWishlistProducts(memberId, wishlists, limit, skip, vendorCode)
    }
}
