package com.ixdaro.ecommerce.ptscreens.dashboard

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** Period tracker dashboard's data source. */
class PTDashboardRepository @Inject constructor(remoteDataSource: V2RemoteDataStore)
