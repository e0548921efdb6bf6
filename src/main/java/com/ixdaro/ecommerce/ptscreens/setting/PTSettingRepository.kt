package com.ixdaro.ecommerce.ptscreens.setting

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** Period tracker settings' data source. */
class PTSettingRepository @Inject constructor(remoteDataSource: V2RemoteDataStore, prefs: SharedPreferencesManager)
