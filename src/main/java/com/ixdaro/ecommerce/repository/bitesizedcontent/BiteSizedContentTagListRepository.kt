package com.ixdaro.ecommerce.repository.bitesizedcontent

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The bite-sized content list of one tag's way to the backend (its view model holds it; it asks nothing of it yet). */
class BiteSizedContentTagListRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore
)
