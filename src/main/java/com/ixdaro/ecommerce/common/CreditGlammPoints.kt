package com.ixdaro.ecommerce.common

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Credits a signed-in member with glamm points for an action (a share, a vote, an answer, a wishlist add):
 * the request goes to the share-and-earn service in the background; a guest earns nothing.
 */
class CreditGlammPoints(
    private val remoteDataSource: V2RemoteDataStore,
    private val prefs: SharedPreferencesManager
) {

    private val disposables = CompositeDisposable()

    fun creditPoints(request: RequestSocialShareGlammPoints) {
        if (!prefs.isLoggedIn()) return
        disposables.add(
            remoteDataSource.postSocialShareGlammPoints(request)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { error -> ExceptionLogger.logError(error) })
        )
    }

    fun creditPoints(goodPointsPlatform: String, goodPointsModule: String) {
        creditPoints(RequestSocialShareGlammPoints().apply {
            platform = goodPointsPlatform
            module = goodPointsModule
        })
    }
}
