package com.ixdaro.ecommerce.support.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import io.reactivex.Single
import javax.inject.Inject

/**
 * Reads the help and support menu, a navigation menu under its slug.
 */
class SupportRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    fun getSupportMenus(slug: String): Single<List<BottomNavMenuResponse>> = v2RemoteDataStore.fetchBottomNavMenus(slug)
}
