/*
 * Sends one exchange request per exchangeOrder call and posts the response to exchangeResult on
 * the main thread. On an error, handleError gets it and exchangeResult is not set.
 */
package com.ixdaro.ecommerce.product.orders

import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.v2.orderlisting.models.response.ExchangeOrderRequestModel
import com.ixdaro.ecommerce.v2.orderlisting.models.response.ExchangeOrderResponseModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ExchangeProductViewModel @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : BaseViewModel() {

    /**
     * Public and mutable; the exchange sheet observes it and closes on its first value.
     */
    val exchangeResult = MutableLiveData<ExchangeOrderResponseModel>()

    /**
     * The data store's result is cast unchecked to Single of the response type.
     */
    @Suppress("UNCHECKED_CAST")
    fun exchangeOrder(orderId: String, productIds: List<String>) {
        // The subscription is handed to addDisposable; the request runs on the io scheduler and
        // the value is set on the main thread, where LiveData's setValue must be called.
        addDisposable(
            (v2RemoteDataStore.exchangeOrder(ExchangeOrderRequestModel(orderId, productIds)) as Single<ExchangeOrderResponseModel>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ exchangeResult.value = it }, { handleError(it) })
        )
    }
}
