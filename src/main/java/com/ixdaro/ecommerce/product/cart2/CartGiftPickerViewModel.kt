/*
 * Loads the products of an offer and publishes them as view state. loadProducts fetches on the IO
 * scheduler and delivers on the main thread, pushing each successful list into a relay that
 * observeState exposes read-only. Failures are only printed. The subscription is registered
 * through addDisposable, so the base class can cancel it.
 */
package com.ixdaro.ecommerce.product.cart2

import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore
import com.ixdaro.ecommerce.common.response.ResponseOfferProduct

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CartGiftPickerViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Has no initial value, so observers see nothing until the first load succeeds, and then get
     * the latest state on subscribing.
     */
    private val stateRelay: BehaviorRelay<ViewState> =
        BehaviorRelay.create<ViewState>()

    data class ViewState(val products: List<ResponseOfferProduct>)

    private fun handleProductsLoaded(products: List<ResponseOfferProduct>) {
        val viewState = ViewState(
            products = products
        )
        stateRelay.accept(viewState)
    }

    private fun handleError(err: Throwable) {
        err.printStackTrace()
    }

    fun observeState(): Observable<ViewState> {
        // Hiding the relay keeps subscribers from casting back and pushing states themselves.
        return stateRelay.hide()
    }

    fun loadProducts(id: Long) {
        val disposable = AppRemoteDataStore().getProductForOffer(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleProductsLoaded(it)
            }, {
                handleError(it)
            })

        addDisposable(disposable)
    }
}
