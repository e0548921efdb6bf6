package com.ixdaro.ecommerce.common

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import io.reactivex.schedulers.Schedulers

/**
 * Credits the signed-in user with points for an action (a wishlist add, a try-on, a post, a vote...): the
 * backend keeps the balance, this only reports the action. Guests earn nothing.
 */
class CreditGlammPoints(
    private val remoteDataSource: V2RemoteDataStore,
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    fun creditPoints(platform: String?, module: String?, identifier: String? = null) =
        creditPoints(RequestSocialShareGlammPoints().apply {
            this.platform = platform
            this.module = module
            this.identifier = identifier
        })

    fun creditPoints(request: RequestSocialShareGlammPoints) {
        if (!sharedPreferencesManager.isUserLoggedIn) return
        remoteDataSource.postSocialShareGlammPoints(request)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { ExceptionLogger.logException(it) })
    }
}
