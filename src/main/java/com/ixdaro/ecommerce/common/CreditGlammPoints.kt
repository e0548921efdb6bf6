package com.ixdaro.ecommerce.common

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.orhanobut.logger.Logger
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Credits the signed-in member with glamm points for an action (a community post, a wishlist add, a
 * try-on), through the credit points route.
 */
class CreditGlammPoints @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
) {

    fun creditPoints(request: RequestSocialShareGlammPoints) {
        if (!mPrefs.isLoggedIn()) return
        v2RemoteDataStore.postSocialShareGlammPoints(request)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Logger.d("Failed to credit glamm points: ${it.message}") })
    }

    fun creditPoints(platform: String, module: String) =
        creditPoints(RequestSocialShareGlammPoints().apply {
            this.platform = platform
            this.module = module
        })
}
