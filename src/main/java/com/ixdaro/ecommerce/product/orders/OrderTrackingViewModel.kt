/*
 * Loads an order's tracking steps and hands them to observers through trackingSteps. fetchTracking
 * runs the repository call on the io scheduler and switches back to the main thread to publish the
 * result; a failure goes to handleError instead.
 */
package com.ixdaro.ecommerce.product.orders

import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.product.model.TrackingDataResponse
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OrderTrackingViewModel @Inject constructor(
    private val orderListingRepository: OrderListingRepository,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics
) : BaseViewModel() {

    /**
     * Written on the main thread by fetchTracking. A response whose data is null publishes an
     * empty list, never null, so observers see zero steps rather than a missing value.
     */
    val trackingSteps = MutableLiveData<List<TrackingDataResponse.TrackingStep>>()

    fun fetchTracking(orderId: String) {
        // Each call starts a new request without cancelling an earlier one. If it is called for
        // two order ids, whichever answer arrives last decides the steps shown.
        addDisposable(
            orderListingRepository.fetchTrackingStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ trackingSteps.value = it.data.orEmpty() }, { handleError(it) })
        )
    }
}
