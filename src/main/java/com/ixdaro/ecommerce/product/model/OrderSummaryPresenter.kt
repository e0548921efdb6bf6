package com.ixdaro.ecommerce.product.model

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.orders.OrderSummaryContract
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads what the order summary screen shows of one order (its details, part orders, cancel reasons,
 * invoice) and runs its actions (cancel, retry payment); the results of the requests its view has not dropped go to it.
 */
class OrderSummaryPresenter(
    private var view: OrderSummaryContract.OrderSummaryView?,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
) {
    private val disposables = CompositeDisposable()
    private var order: OrderListingDataResponse? = null

    fun setOrder(order: OrderListingDataResponse?) {
        this.order = order
    }

    private fun <T : Any> load(request: Single<T>, onResult: (T) -> Unit) {
        view?.showLoader()
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoader()
                    onResult(it)
                }, {
                    view?.hideLoader()
                })
        )
    }

    fun fetchOrderDetails(orderId: String) {
        load(v2RemoteDataStore.getOrderDetails(orderId)) { response ->
            response.data?.let { order = it; view?.onOrderLoaded(it) }
        }
    }

    fun fetchSplitOrders(orderId: String, scope: CoroutineScope) {
        scope.launch {
            v2RemoteDataStore.getSplitOrder(mPrefs.consumerId, orderId).collect {
                view?.onPartOrdersLoaded(it.data.data)
            }
        }
    }

    /** With reasons to choose from they are shown; without, a plain confirmation is asked for. */
    fun fetchCancellationReasons(cancelReasonType: String?) {
        load(v2RemoteDataStore.getExperiment(cancelReasonType)) { response ->
            val reasons = response.data.orEmpty()
            if (reasons.isEmpty()) view?.onCancelOrderRequested() else view?.showCancellationReasons(reasons)
        }
    }

    fun cancelOrder() {
        val orderId = order?.id ?: return
        load(v2RemoteDataStore.cancelOrder(orderId, Constants.ORDER_STATUS.CANCELLED.code, null, null)) { response ->
            view?.exitWithOrderResult(response.data)
        }
    }

    fun fetchInvoice(orderId: String) {
        load(v2RemoteDataStore.getOrderByMember(orderId, mPrefs.consumerId.orEmpty())) { response ->
            response.data?.path?.let { view?.downloadInvoice(it, order?.orderNumber.orEmpty()) }
        }
    }

    fun retryPayment(orderId: String) {
        load(v2RemoteDataStore.fetchOrderById(hashMapOf("orderId" to orderId))) { response ->
            view?.onRetryPaymentResponse(response.data)
        }
    }

    /** Drops the requests in flight; the view stays, as the screen shows its order again when it comes back. */
    fun detachView() {
        disposables.clear()
    }

    companion object {
        /**
         * The order's special (miscellaneous) lines as the summary lists them: each present line, as a
         * copy of its own, so that what is set on them (gift card codes) stays off the order's lines.
         */
        @JvmStatic
        fun handleFreeSpecialProducts(
            products: List<OrderListingProductResponse?>,
            gson: Gson,
            firebaseRemoteConfig: FirebaseRemoteConfig
        ): List<OrderListingProductResponse> =
            products.mapNotNull { it?.copy() }
    }
}
