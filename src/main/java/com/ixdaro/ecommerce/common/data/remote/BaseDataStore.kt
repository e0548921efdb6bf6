package com.ixdaro.ecommerce.common.data.remote

import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import javax.inject.Inject

/** A remote store that keeps what it fetches in the app's local store (set by the app component). */
open class BaseDataStore {

    @Inject
    lateinit var appLocalDataStore: AppLocalDataStore
}
