package com.ixdaro.ecommerce.social.profile.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import io.reactivex.Single
import javax.inject.Inject

/**
 * The community profile's data source, given to CommunityProfileViewModel.
 */
class CommunityProfileRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    fun getNavigation(slug: String): Single<List<BottomNavMenuResponse>> = v2RemoteDataStore.fetchBottomNavMenus(slug)

    /** The first page of the photo feed that [queryParams] (a JSON object of its query) asks for. */
    fun getPhotoslurpData(queryParams: String): Single<*> = v2RemoteDataStore.getPhotoslurpData(queryParams, 0, null)
}
