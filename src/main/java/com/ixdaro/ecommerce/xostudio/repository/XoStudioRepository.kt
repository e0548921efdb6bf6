package com.ixdaro.ecommerce.xostudio.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import io.reactivex.Single
import javax.inject.Inject

/**
 * Reads the navigation menu (the tabs) of the XO studio host.
 */
class XoStudioRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    fun getNavigationMenu(slug: String): Single<List<BottomNavMenuResponse>> {
        return v2RemoteDataStore.fetchBottomNavMenus(slug)
    }
}
