/*
 * Receives the remote store and preferences by injection, but declares no members, so it offers no
 * calls.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

class PostProductReviewPresenter @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
)
