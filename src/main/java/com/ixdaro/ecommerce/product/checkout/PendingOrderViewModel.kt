/*
 * Fetches an order's tracking status on the IO scheduler and publishes it, as a success or an
 * error, to orderStatus on the main thread. checkOrderStatus replaces any request still running,
 * and cancelStatusCheck disposes it.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Checks the payment status of an order whose payment came back undecided; coming back to the screen
 * checks again once the last check has answered.
 */
class PendingOrderViewModel : BaseViewModel() {

    init {
        // Injection runs in init because the view model is built without constructor arguments;
        // the injected property is lateinit, so its later declaration does not overwrite it.
        App.appComponent().injectPendingOrderViewModel(this)
    }

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private val status = MutableLiveData<Result<GetOrderStatusData>>()
    val orderStatus: LiveData<Result<GetOrderStatusData>> = status
    private var check: Disposable? = null

    /**
     * False before the first check (check is null) and while a check is still running; a check
     * stopped through cancelStatusCheck also makes this true.
     */
    fun shouldCheckStatusOnResume() = check?.isDisposed == true

    fun checkOrderStatus(orderData: V2OrderResponse?) {
        // Without an order id no request is made, and any check already running is left alone.
        val orderId = orderData?.data?.id ?: return
        // Disposing the earlier request keeps its late answer from overwriting a newer one in
        // status.
        check?.dispose()
        // If the response is not an ApiResponseProduct, the cast fails inside map, and the failure
        // reaches the error lambda as Result.error.
        check = v2RemoteDataStore.getOrderTracking(orderId)
            .map { (it as ApiResponseProduct<GetOrderStatusData>).data }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status.value = Result.success(it) }, { status.value = Result.error(it.message, throwable = it) })
    }

    fun cancelStatusCheck() {
        // check is not set to null, so shouldCheckStatusOnResume can see that it was disposed.
        check?.dispose()
    }
}
