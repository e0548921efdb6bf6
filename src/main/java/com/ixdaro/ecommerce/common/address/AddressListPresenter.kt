/*
 * Drives the address list screen: it loads the user's addresses, deletes one, and checks for a
 * chosen city whether cross-border duty has changed. attachView must run first, since every
 * request starts by calling the late-initialized view. Each request works on the io scheduler and
 * reports back on the Android main thread. All requests are held in one CompositeDisposable until
 * clearDisposables ends them. The stored cart master feeds the duty comparison, and it and the
 * current address are set and read through plain accessors.
 */
package com.ixdaro.ecommerce.common.address

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.response.ResponseAddress
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.compareCartCounts
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AddressListPresenter(private val mAppRepository: V2RemoteDataStore, private val cartUseCase: GetCartUseCase,
                           private val mPref: SharedPreferencesManager) : AddressListContract.Presenter {
    /**
     * Set only by attachView; any load, check or delete before that throws on this lateinit
     * access.
     */
    private lateinit var mView: AddressListContract.View
    private var cartMaster: CartMasterResponse? = null
    private var pendingAddress: AddressResponse? = null
    private var currentAddress: AddressResponse? = null
    /**
     * Once disposed, an RxJava CompositeDisposable disposes anything later added to it, so
     * requests made after clearDisposables are cancelled at once.
     */
    private val disposables = CompositeDisposable()

    fun attachView(mView: AddressListContract.View) {
        this.mView = mView
        this.mView.setPresenter(this)
    }

    /**
     * consumerId does not shape the request; it is passed only to the error handler.
     */
    fun loadAddresses(consumerId: String, forceRefresh: Boolean) {
        mView.showLoading()
        disposables.add(
                mAppRepository.getAddresses(null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ responseAddress ->
                            showAddresses(responseAddress as ResponseAddress?)
                        }, { e ->
                            NetworkUtil.handleError(e, mView, "loadAddresses", consumerId)
                        })
        )
    }

    /**
     * A null response or null address list hides the loader but leaves the shown list as it was.
     */
    private fun showAddresses(responseAddress: ResponseAddress?) {
        mView.hideLoading()
        responseAddress?.addresses?.let {
            mView.showAddressList(it)
        }
    }

    fun checkForCrossBorderCharges(
            addressResponse: AddressResponse?,
            selectedCityId: Int,
            selectedCountryId: Int
    ) {
        mView.showLoading()
        // The loader is hidden on success and on error, before the response is inspected.
        disposables.add(cartUseCase.getCartByCity(selectedCityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response->
                    mView.hideLoading()
                    // The fetched city cart only decides whether a check happens; the comparison
                    // reads the stored cartMaster and the preferences instead.
                    response?.getData()?.let {
                        // Only a guest gets a result; for a logged-in user the loader hides and no
                        // further view callback follows.
                        if (mPref.isUserLoggedIn.not()) {
                            // Destructures three values: whether duty changed, whether it rose,
                            // and the change amount, which is widened to Double for the view.
                            val (isCountryDutyChanged, isCurrentDutyRaised, deltaDutyCharge) = cartMaster.compareCartCounts(mPref)
                            if (isCountryDutyChanged) {
                                mView.showCrossBorderCharges(isCurrentDutyRaised, deltaDutyCharge.toDouble())
                            } else {
                                mView.showAddressWithoutCharges(addressResponse)
                            }
                        }
                    }
                }, { e ->
                    // Errors hide the loader and show an error message on the view.
                    mView.hideLoading()
                    mView.showError(NetworkUtil.getErrorMessage(e))
                }))
    }

    /**
     * On success the view gets back the same address object that was passed in; the response body
     * is not read.
     */
    fun deleteAddress(addressResponse: AddressResponse){
        mView.showLoading()
        // A null id falls back to an empty string, and the call is still made.
        disposables.add(mAppRepository.deleteAddress(addressResponse.id?:"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({response ->
                    mView.showDeleteSuccess(addressResponse)
                    // On failure the loader is hidden and the error is shown.
                    mView.hideLoading()
                }, {e->
                    mView.hideLoading()
                    mView.showError(NetworkUtil.getErrorMessage(e))
                })
        )
    }

    fun setPendingAddress(addressResponse: AddressResponse?) {
        pendingAddress = addressResponse
    }

    fun setCartMaster(cartMasterResponse: CartMasterResponse?) {
        cartMaster = cartMasterResponse
    }

    fun setCurrentAddress(addressResponse: AddressResponse?) {
        currentAddress = addressResponse
    }

    fun getCurrentAddress() = currentAddress

    override fun clearDisposables() {
        // After this the presenter is single-use, since later requests are disposed as soon as
        // they are added.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun getCartMaster() = cartMaster

    fun getPref() = mPref
}
