/*
 * Starts a poll only when the screen is visible and the order has an id, and restarts it from
 * scratch whenever either changes. The first answer whose status is set, or the first failure, is
 * posted to the LiveData and ends the poll.
 */
package com.ixdaro.ecommerce.product.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.GetOrderStatusData
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Polls the status of the order paid through the Cred app while the screen is shown, and posts
 * the first answer that carries an order status.
 */
class CredIntentViewModel : BaseViewModel() {

    /**
     * Injection runs ahead of the field initializers below, so it may set only the lateinit data
     * store.
     */
    init {
        App.appComponent().inject(this)
    }

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private val orderStatus = MutableLiveData<Result<GetOrderStatusData>>()
    private var orderData: V2OrderResponse? = null
    private var screenVisible = false
    private var polling: Disposable? = null

    fun orderStatus(): LiveData<Result<GetOrderStatusData>> = orderStatus

    fun setScreenVisible(visible: Boolean) {
        screenVisible = visible
        pollOrderStatus()
    }

    fun setOrderData(orderData: V2OrderResponse?) {
        this.orderData = orderData
        pollOrderStatus()
    }

    private fun pollOrderStatus() {
        // Any poll already running is dropped first, so at most one runs; hiding the screen stops
        // a poll this way.
        polling?.dispose()
        val orderId = orderData?.data?.id
        if (!screenVisible || orderId == null) return
        // The first request goes out at once, and requests run one after another without
        // overlapping. For example, answers with no status at 0 s and 5 s and a status at 10 s
        // post once, at about 10 s, and the poll stops.
        polling = Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS)
            .concatMapSingle { v2RemoteDataStore.getOrderTracking(orderId).map { (it as ApiResponseProduct<GetOrderStatusData>).data } }
            .filter { it.orderStatus != null }
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ orderStatus.value = Result.success(it) }, { orderStatus.value = Result.error(it.message, throwable = it) })
            .also { addDisposable(it) }
    }

    private companion object {
        const val POLL_SECONDS = 5L
    }
}
