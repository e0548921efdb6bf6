package com.ixdaro.ecommerce.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The skin analyser's way to the backend (its view model holds it; it asks nothing of it yet). */
class SkinAnalyserRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore
)
