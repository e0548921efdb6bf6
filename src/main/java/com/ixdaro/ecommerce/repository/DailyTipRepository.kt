package com.ixdaro.ecommerce.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** The daily beauty tip widget's way to the backend (the widget view model holds it; it asks nothing of it yet). */
class DailyTipRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore
)
