/*
 * Connects a combo view to the network. attachView stores the view. fetchComboProducts and
 * addComboToBag run their calls on the io scheduler and report back on the main thread. detachView
 * drops both the view and any pending calls.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct

import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.domain.AddProductToCartUseCase
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Loads a product's combos for ComboProductSlider and puts the chosen combo into the bag. */
class ComboProductPresenter @Inject constructor(
    private val appRepository: AppRepository,
    private val addProductToCartUseCase: AddProductToCartUseCase,
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase
) {
    private var view: ComboProductContract.View? = null
    /**
     * Holds every running call, so detachView can cancel them all at once.
     */
    private val disposables = CompositeDisposable()

    fun attachView(view: ComboProductContract.View) {
        this.view = view
    }

    fun detachView() {
        // clear, unlike dispose, leaves the container usable, so a later attachView can start new
        // calls.
        disposables.clear()
        view = null
    }

    /** Each product of the answer is a combo holding this product; its id is what goes into the bag. */
    fun fetchComboProducts(productId: String, vendorCode: String?) {
        disposables.add(v2RemoteDataStore.getComboProducts(productId, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideProgress()
                // A null product list shows an empty slider, and progress is hidden on success and
                // on failure alike.
                view?.showComboProducts(response.products.orEmpty().map { combo ->
                    ComboProductDataResponse(null, combo.id, combo.name, null, combo.imageUrl, combo.price, combo.offerPrice, null, null)
                }.toMutableList())
            }, { view?.hideProgress() }))
    }

    fun addComboToBag(comboProduct: ComboProductDataResponse, vendorCode: String?) {
        // A combo without a productId is never sent to the bag, and the view hears nothing about
        // it.
        val comboId = comboProduct.productId ?: return
        // On success the view gets back the same combo it passed in; on failure only the progress
        // is hidden.
        disposables.add(addV2ProductToCartUsecase.addComboProductToCart(comboId, false, null, vendorCode = vendorCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.requestAddToBag(comboProduct) }, { view?.hideProgress() }))
    }
}
