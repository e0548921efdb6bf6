package com.ixdaro.ecommerce.common.address

import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The save-address screen's presenter: adds a new address or updates one with an id, and loads the
 * cities of the user's country for the city field. Built per screen by DaggerAppComponent.
 */
class SaveAddressPresenter(
    private val appRepository: AppRepository,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
) : SaveAddressContract.Presenter {

    private var view: SaveAddressContract.View? = null
    private val disposables = CompositeDisposable()

    override fun attachView(view: SaveAddressContract.View) {
        this.view = view
        view.setPresenter(this)
    }

    override fun loadCities(showOptions: Boolean) {
        disposables.add(
            v2RemoteDataStore.getCities(mPrefs.countryId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cities ->
                    if (showOptions) view?.showCityOptions(cities) else view?.showCities(cities)
                }, { e ->
                    view?.showError(NetworkUtil.getErrorMessage(e))
                })
        )
    }

    override fun saveAddress(addressResponse: AddressResponse) {
        view?.showLoading()
        // An address without an id is new and is added; one with an id is updated in place, and the
        // server's answer to an update carries no address, so the sent one is handed back.
        val request = if (addressResponse.idValue.isNullOrBlank()) {
            v2RemoteDataStore.saveAddress(addressResponse)
                .map { (it as? ApiResponseProduct<*>)?.data as? AddressResponse ?: addressResponse }
        } else {
            v2RemoteDataStore.updateAddress(addressResponse).map { addressResponse }
        }
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saved ->
                    view?.hideLoading()
                    view?.handleAddressSaved(saved)
                }, { e ->
                    view?.hideLoading()
                    view?.showError(NetworkUtil.getErrorMessage(e))
                })
        )
    }

    override fun unsubscribe() {
        disposables.clear()
    }
}
