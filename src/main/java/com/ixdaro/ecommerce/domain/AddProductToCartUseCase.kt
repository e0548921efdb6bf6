package com.ixdaro.ecommerce.domain

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore
import javax.inject.Inject

/** The look book screen's add-to-cart use case (the screen holds it; it asks nothing of it yet). */
class AddProductToCartUseCase @Inject constructor(
    private val appRemoteDataStore: AppRemoteDataStore,
    private val sharedPreferencesManager: SharedPreferencesManager
)
