/*
 * Sends an order-cancellation request through V2RemoteDataStore and publishes the returned order
 * data as LiveData, which the fragment observes. cancelOrder turns loading on, runs the call on
 * the io scheduler, delivers the outcome on the main thread and registers the subscription with
 * addDisposable.
 */
package com.ixdaro.ecommerce.product.orders.cancelorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CancelOrderViewModel (
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
) : BaseViewModel() {

    /**
     * Written only on a successful response with non-null data; it is never set to null here.
     */
    private val orderLiveData = MutableLiveData<OrderListingDataResponse?>()
    fun getOrderData() : LiveData<OrderListingDataResponse?> {
        return orderLiveData
    }

    /**
     * A free-text "other" reason is sent as the reason "other" plus the typed text as the extra
     * field. A listed reason is sent as itself with null. For example, typing "Late delivery"
     * sends ("other", "Late delivery").
     */
    fun cancelOrder(orderId:String, cancelReason:String, isOtherReason: Boolean) {
        loadingStateRelay().accept(LoadingViewState(true))
        addDisposable(
            v2RemoteDataStore.cancelOrder(
                orderId,
                Constants.ORDER_STATUS.CANCELLED.code,
                if (isOtherReason) "other" else cancelReason,
                if (isOtherReason) cancelReason else null
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Loading is turned off here only on success; on failure the error goes to
                    // handleError instead.
                    loadingStateRelay().accept(LoadingViewState(false))
                    // If data is null, orderLiveData keeps its value, so the fragment does not
                    // finish.
                    it.data?.let {orderListingDataResponse ->
                        orderLiveData.value = orderListingDataResponse
                    }
                }, {
                    handleError(it)
                })
        )
    }
}
