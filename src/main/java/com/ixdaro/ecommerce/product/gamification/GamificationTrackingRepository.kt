package com.ixdaro.ecommerce.product.gamification

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The contests' way to the backend. */
class GamificationTrackingRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore)
