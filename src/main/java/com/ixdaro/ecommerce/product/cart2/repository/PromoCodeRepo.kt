/*
 * Thin pass-through that asks the remote store for coupons by shopper identifier and rewards flag.
 */
package com.ixdaro.ecommerce.product.cart2.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore

class PromoCodeRepo(private val v2RemoteDataStore: V2RemoteDataStore) {
    fun fetchPromoCode(identifier: String, showRewards: Boolean) = v2RemoteDataStore.getCart(identifier, showRewards)
}
