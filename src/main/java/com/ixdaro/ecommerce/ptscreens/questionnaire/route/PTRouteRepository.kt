package com.ixdaro.ecommerce.ptscreens.questionnaire.route

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** Period tracker route screen's data source. */
class PTRouteRepository @Inject constructor(remoteDataSource: V2RemoteDataStore)
