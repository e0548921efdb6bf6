package com.ixdaro.ecommerce.product.offers

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The offers screen's way to the backend. */
class OffersRepository @Inject constructor() {

    @Inject
    lateinit var remoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var preferencesManager: SharedPreferencesManager
}
