/*
 * Built through its injectable constructor, it keeps the preferences manager and remote data store
 * it receives.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.looks

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

class LooksSliderPresenter @Inject constructor(
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore
)
