package com.ixdaro.ecommerce.social.profile.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/**
 * The community profile's data source, given to CommunityProfileViewModel.
 */
class CommunityProfileRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore)
