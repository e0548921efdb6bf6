/*
 * Backs a bottom sheet that offers a gift card upsell and lets the user add that card to the cart.
 * Both fetch methods build an upsell request from the stored cart and pick an endpoint, either a
 * localized config string or a base URL plus a default path. The response goes into a StateFlow
 * that giftCardFlow also exposes, and a non-empty product list posts true to the checked state.
 * addGiftCard runs the RxJava add-to-cart use case off the main thread and reports the result
 * through addToCart.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.getProductPrice
import com.ixdaro.ecommerce.product.cart2.buildDsBucketUpsellRequest
import com.ixdaro.ecommerce.product.cart2.getRemainingForFreeShipping
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProductDetailGiftCardBottomSheetViewModel(
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private var addV2ProductToCartUsecase: AddV2ProductToCartUsecase
) : BaseViewModel() {

    /**
     * Starts as null and then holds response.data from the latest emission, which may itself be
     * null. As a StateFlow, emitting a value equal to the current one does not notify collectors
     * again.
     */
    private val _upsellFlow = MutableStateFlow<DSUpsellResponse?>(null)
    val upsellFlow: StateFlow<DSUpsellResponse?> = _upsellFlow.asStateFlow()
    /**
     * Written only when an add-to-cart call fails, where it is posted false. The fetches drive the
     * loader through showLoader instead.
     */
    private val loading = MutableLiveData<Boolean>()
    private val addToCart = MutableLiveData<Boolean>()

    /**
     * Pushes the visibility into the base class's loading state from a new coroutine in
     * viewModelScope, so callers inside flow operators do not wait on it.
     */
    private fun showLoader(isLoaderVisible: Boolean) {
        viewModelScope.launch {
            loadingState().accept(BaseViewModel.LoadingViewState(isLoaderVisible))
        }
    }

    /**
     * Adds exactly one unit. A null productId returns at once and changes neither addToCart nor
     * loading. The type falls back to 1, a blank offer id is sent as null, and the price comes
     * from getProductPrice. Work runs on io and results come back on the main thread, which is why
     * setValue is usable.
     */
    fun addGiftCard(giftCard: Product, dsVariant: String?, dsTag: String?) {
        if(giftCard.productId == null) return
        val disposable = addV2ProductToCartUsecase.addProductToCart(
            productId = giftCard.productId!!,
            quantity = 1,
            type = giftCard.type ?: 1,
            isCombo = false,
            product = giftCard,
            offerId = giftCard.offerIdOrEmpty.ifBlank { null },
            productVarient = dsVariant,
            dsTag = dsTag,
            price = getProductPrice(giftCard, mPrefs)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { addToCart.setValue(true) },
                {
                    // On failure the error goes to handleError first, then addToCart is set false
                    // and loading is posted false.
                    handleError(it)
                    addToCart.setValue(false)
                    loading.postValue(false)
                }
            )
        // Registers the subscription with the base class through addDisposable.
        addDisposable(disposable)
    }

    /** The gift card on offer, as the sheet shows it (the upsell's answer). */
    val giftCardFlow: StateFlow<DSUpsellResponse?> get() = upsellFlow

    /**
     * Nothing in this class ever sets it to false.
     */
    private val giftCardCheckedState = MutableLiveData<Boolean>()

    /** Whether the sheet's gift card box is ticked: ticked again whenever a gift card loads. */
    val giftCardChecked: LiveData<Boolean> get() = giftCardCheckedState

    /** Loads the gift card offered with the bag (the payment step's first upsell). */
    fun loadGiftCard() = fetchPhase1GiftCard()

    /** Loads the gift card offered when shipping is charged (the gift card upsell, which brings free shipping). */
    fun loadGiftCardWithShipping() = fetchPhase2GiftCard()

    fun fetchPhase1GiftCard(){
        viewModelScope.launch {
            // Null when there is no cart master or it holds no data, and that null is passed to
            // the request unchanged.
            val requestBody =
                mPrefs.shoppingCartMaster?.getData()?.let { data ->
                    buildDsBucketUpsellRequest(
                        data = data,
                        promoCode = mPrefs.getPromoCodeProduct(),
                        sharedPrefs = mPrefs,
                        remainingTillFreeShipping = data.getRemainingForFreeShipping(),
                        ineligiblePromoReason = null
                    )
                }

            val configUrlRaw = mPrefs.getLocalizedString(
                "gcOnPaymentPhase1Url",
                R.string.blank
            )

            val defaultPhase1 =
                "upsell-personalization-ms/cartUpsell?upsellProductPayment=1&showGiftCard=2"

            val resolvedUrl =
                if (configUrlRaw.isNullOrBlank()) {
                    val baseUrl = App.instance?.getBaseUrl() ?: "https://api.example/"
                    "${baseUrl}$defaultPhase1"
                } else {
                    configUrlRaw
                }

            // launchIn starts its own coroutine in viewModelScope, so the outer launch ends right
            // after setup. Repeated calls start more collections without cancelling earlier ones.
            v2RemoteDataStore
                .getUpsellProductsWithFlow(resolvedUrl, requestBody)
                .onStart {
                    showLoader(true)
                }
                .onEach { response ->
                    showLoader(false)
                    //   apply upsell products to ui from here
                    _upsellFlow.emit(response.data)
                    // Posts true only when the response has at least one product. A null or empty
                    // list leaves the checked state as it was, yet upsellFlow still receives the
                    // value.
                    if (!response.data?.products.isNullOrEmpty()) giftCardCheckedState.postValue(true)
                }
                .catch { e ->
                    showLoader(false)
                    // A caught error ends the collection, and the loader is hidden before the
                    // error is handled.
                    handleError(e, true)
                }
                .launchIn(viewModelScope)

        }
    }

    /**
     * Same steps as fetchPhase1GiftCard but with the config key gcOnPaymentPhase2Url and the path
     * upsell-personalization-ms/upsell/giftCard. Both methods write to the same _upsellFlow, so
     * whichever emits last is what the sheet sees.
     */
    fun fetchPhase2GiftCard(){
        viewModelScope.launch {
            val requestBody =
                mPrefs.shoppingCartMaster?.getData()?.let { data ->
                    buildDsBucketUpsellRequest(
                        data = data,
                        promoCode = mPrefs.getPromoCodeProduct(),
                        sharedPrefs = mPrefs,
                        remainingTillFreeShipping = data.getRemainingForFreeShipping(),
                        ineligiblePromoReason = null
                    )
                }

            val configUrlRaw = mPrefs.getLocalizedString(
                "gcOnPaymentPhase2Url",
                R.string.blank
            )

            val defaultPhase1 =
                "upsell-personalization-ms/upsell/giftCard"

            val resolvedUrl =
                if (configUrlRaw.isNullOrBlank()) {
                    val baseUrl = App.instance?.getBaseUrl() ?: "https://api.example/"
                    "${baseUrl}$defaultPhase1"
                } else {
                    configUrlRaw
                }

            v2RemoteDataStore
                .getUpsellProductsWithFlow(resolvedUrl, requestBody)
                .onStart {
                    showLoader(true)
                }
                .onEach { response ->
                    showLoader(false)
                    //   apply upsell products to ui from here
                    _upsellFlow.emit(response.data)
                    if (!response.data?.products.isNullOrEmpty()) giftCardCheckedState.postValue(true)
                }
                .catch { e ->
                    showLoader(false)
                    handleError(e, true)
                }
                .launchIn(viewModelScope)
        }
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loading
    }

    /**
     * Holds true after a successful add and false after a failed one; it has no value until
     * addGiftCard completes once.
     */
    fun getAddToCartLiveData(): MutableLiveData<Boolean> {
        return addToCart
    }
}
