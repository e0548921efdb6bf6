package com.ixdaro.ecommerce.common.data

import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore

/** The app's two stores together, as the screens that take "the repository" hold them. */
class AppRepository(val appLocalDataStore: AppLocalDataStore, val appRemoteDataStore: AppRemoteDataStore)
